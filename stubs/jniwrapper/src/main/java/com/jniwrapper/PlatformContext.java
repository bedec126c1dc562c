// A stand-in for the platform detection of a native-interop library that cannot be had here.
package com.jniwrapper;

import java.util.Locale;

/**
 * Tells the operating system the JVM runs on, read from {@code os.name}.
 */
public final class PlatformContext {

    private PlatformContext() {
    }

    public static boolean isWindows() {
        return osName().startsWith("windows");
    }

    public static boolean isLinux() {
        return osName().startsWith("linux");
    }

    public static boolean isMacOS() {
        return osName().startsWith("mac");
    }

    private static String osName() {
        return System.getProperty("os.name", "").toLowerCase(Locale.ROOT);
    }
}
