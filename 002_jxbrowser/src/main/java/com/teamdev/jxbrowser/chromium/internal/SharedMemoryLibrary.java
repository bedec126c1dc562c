package com.teamdev.jxbrowser.chromium.internal;

/**
 * A service class for reading pixels from Chromium shared memory which provides the name of the
 * corresponding native library for the current operating system.
 */
public class SharedMemoryLibrary implements Library {

    /**
     * Reads the pixels from Chromium shared memory to the int[] array.
     */
    public native int[] readPixels(long handle, long mappingId, int size,
                                   int x, int y, int width, int height, int bytesPerPixel,
                                   int surfaceWidth, int surfaceHeight);

    /**
     * Reads the pixels from Chromium shared memory to the int[] array.
     */
    public native int[] readPixels(String mapName, int size,
                                   int x, int y, int width, int height, int bytesPerPixel,
                                   int surfaceWidth, int surfaceHeight);

    public String getName() {
        // The bitness suffix picks the build, e.g. "jxbrowser-common64.dll" on 64-bit Windows or
        // "libjxbrowser-common32.dylib" on 32-bit macOS.
        String name = "jxbrowser-common" + (Environment.is32Bit() ? "32" : "64");
        if (Environment.isWindows()) {
            name += ".dll";
        } else if (Environment.isMac()) {
            name = "lib" + name + ".dylib";
        } else if (Environment.isLinux()) {
            // On Linux the name carries no bitness suffix and ignores the one built above.
            name = "libjxbrowser-common.so";
        } else {
            // Any other operating system cannot load the native library, so construction fails
            // here.
            throw new RuntimeException("Unsupported operating system.");
        }
        return name;
    }
}
