/*
 * Loads a native library with System.load, which needs an absolute file path.
 */
package com.teamdev.jxbrowser.chromium.internal;

public final class LibraryLoader {

    public static void loadLibrary(String filePath) {
        System.load(filePath);
    }
}
