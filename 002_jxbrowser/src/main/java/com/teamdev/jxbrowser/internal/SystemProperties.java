package com.teamdev.jxbrowser.internal;

/**
 * Reads the system properties that switch the library's behaviour.
 */
public final class SystemProperties {

    private SystemProperties() {
    }

    /**
     * Returns {@code true} if the property is set, whatever its value, so that
     * {@code -Dname} alone turns a switch on.
     */
    public static boolean hasProperty(String name) {
        return System.getProperty(name) != null;
    }
}
