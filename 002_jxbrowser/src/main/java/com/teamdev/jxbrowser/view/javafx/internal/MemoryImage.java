/*
 * Keeps a JavaFX image in step with pixels that the browser writes into native shared memory. The
 * image has an int array with one entry per pixel in row-major order, and the image is remade
 * whenever the view size changes. Each update has the native toolkit copy the dirty region into
 * that array. The region is read by process id and memory handle on Windows, and by memory file
 * elsewhere. Only that region is then written into the image. The last device scale factor is
 * stored for callers.
 */
package com.teamdev.jxbrowser.view.javafx.internal;

import com.teamdev.jxbrowser.internal.ToolkitLibrary;
import com.teamdev.jxbrowser.internal.rpc.ProcessId;
import com.teamdev.jxbrowser.os.Environment;
import com.teamdev.jxbrowser.os.internal.rpc.Memory;
import com.teamdev.jxbrowser.ui.Rect;
import com.teamdev.jxbrowser.ui.Size;

import java.nio.IntBuffer;

import javafx.scene.image.PixelFormat;
import javafx.scene.image.PixelWriter;
import javafx.scene.image.WritableImage;

/**
 * Accepts pixels packed in native shared memory and transfers them into
 * an instance of {@link WritableImage}.
 */
final class MemoryImage {

    /**
     * Passed unchanged to both native updatePixels calls.
     */
    private static final int COLOR_SPACE = 4;

    private final ToolkitLibrary toolkitLibrary;
    /**
     * Always holds width times height ints for the current image, since resetImage replaces the
     * buffer and the image together.
     */
    private IntBuffer buffer;
    private WritableImage image;
    private double deviceScaleFactor;

    MemoryImage(ToolkitLibrary toolkitLibrary) {
        this.toolkitLibrary = toolkitLibrary;
        this.deviceScaleFactor = 1.0;
        // Starts with a 1x1 image so that validateImageSize always has an image to compare
        // against.
        resetImage(Size.of(1, 1));
    }

    double getDeviceScaleFactor() {
        return deviceScaleFactor;
    }

    WritableImage getImage() {
        return image;
    }

    private boolean validateImageSize(Size newSize) {
        // An exact match is needed; any change in width or height causes a new image.
        return image.getWidth() == newSize.width() && image.getHeight() == newSize.height();
    }

    /**
     * The new image and array start empty, so earlier pixels are dropped on a resize.
     */
    private void resetImage(Size size) {
        image = new WritableImage(size.width(), size.height());
        int[] pixels = new int[size.width() * size.height()];
        buffer = IntBuffer.wrap(pixels);
    }

    void updateImage(ProcessId pid, Size viewSize, Rect dirtyRect, Memory memory,
                     double scaleFactor) {
        // Stored on every update, even when the size is unchanged.
        deviceScaleFactor = scaleFactor;
        if (!validateImageSize(viewSize)) {
            resetImage(viewSize);
        }
        int dirtyX = dirtyRect.origin().x();
        int dirtyY = dirtyRect.origin().y();
        int dirtyWidth = dirtyRect.size().width();
        int dirtyHeight = dirtyRect.size().height();
        if (Environment.isWindows()) {
            toolkitLibrary.updatePixels(
                    pid.getValue(),
                    memory.getHandle(),
                    (int) memory.getSize(),
                    dirtyX,
                    dirtyY,
                    dirtyWidth,
                    dirtyHeight,
                    COLOR_SPACE,
                    viewSize.width(),
                    viewSize.height(),
                    buffer.array()
            );
        } else {
            toolkitLibrary.updatePixels(
                    memory.getFile(),
                    (int) memory.getSize(),
                    dirtyX,
                    dirtyY,
                    dirtyWidth,
                    dirtyHeight,
                    COLOR_SPACE,
                    viewSize.width(),
                    viewSize.height(),
                    buffer.array()
            );
        }
        PixelWriter pixelWriter = image.getPixelWriter();
        // The array index of the dirty rectangle's top-left pixel. For an 800-pixel-wide view and
        // a dirty origin of (10, 20), this is 800 * 20 + 10 = 16010, and each row steps by 800.
        int offset = viewSize.width() * dirtyY + dirtyX;
        // The pixels are read as premultiplied ARGB, one int per pixel.
        pixelWriter.setPixels(dirtyX, dirtyY, dirtyWidth, dirtyHeight,
                              PixelFormat.getIntArgbPreInstance(),
                              buffer.array(), offset, viewSize.width()
        );
    }
}
