package com.teamdev.jxbrowser;

/**
 * The version of the library.
 */
public final class VersionInfo {

    /**
     * Kept in step with the project version in the Maven build. It names the default Chromium
     * directory, so binaries of different versions never share one.
     */
    private static final String VERSION = "1.0-SNAPSHOT";

    private VersionInfo() {
    }

    public static String version() {
        return VERSION;
    }
}
