/*
 * Describes one Chromium shared memory region that holds a surface's pixels, and reads rectangles
 * from it through native methods. The constructor loads the native library from the Chromium
 * directory, so reads rely on construction having succeeded. On Windows the region is identified
 * by handle and mapping id; elsewhere it is identified by name. The surface width and height from
 * the stored dimension go with every read.
 */
package com.teamdev.jxbrowser.chromium.internal;

import com.teamdev.jxbrowser.chromium.BrowserPreferences;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.File;

/**
 * Provides access to the pixels in Chromium shared memory.
 */
public class SharedMemory {

    private final long handle;
    private final long mappingId;
    private final int size;
    private final Dimension dimension;
    private final String name;
    private final double deviceScaleFactor;
    /**
     * A new library instance per region; it supplies both the native readers and the OS-specific
     * library file name.
     */
    private final SharedMemoryLibrary library;

    public SharedMemory(long handle, long mappingId, int size, Dimension dimension, String name,
                        double deviceScaleFactor) {
        this.handle = handle;
        this.mappingId = mappingId;
        this.size = size;
        this.dimension = dimension;
        this.name = name;
        this.deviceScaleFactor = deviceScaleFactor;

        this.library = new SharedMemoryLibrary();

        // The file name comes from SharedMemoryLibrary.getName, which throws for an unsupported
        // OS, and is resolved under the Chromium directory.
        File libraryFile = new File(BrowserPreferences.getChromiumDir(), library.getName());
        LibraryLoader.loadLibrary(libraryFile.getAbsolutePath());
    }

    public int getWidth() {
        return dimension.width;
    }

    public int getHeight() {
        return dimension.height;
    }

    public double getDeviceScaleFactor() {
        return deviceScaleFactor;
    }

    /**
     * Both branches pass the same rectangle, bytes per pixel and surface size; only the way the
     * region is identified differs.
     */
    public int[] readPixels(Rectangle rectangle, int bytesPerPixel) {
        if (Environment.isWindows()) {
            return library.readPixels(handle, mappingId, size,
                    rectangle.x, rectangle.y,
                    rectangle.width, rectangle.height,
                    bytesPerPixel, dimension.width, dimension.height);
        }
        return library.readPixels(name, size,
                rectangle.x, rectangle.y,
                rectangle.width, rectangle.height,
                bytesPerPixel, dimension.width, dimension.height);
    }
}
