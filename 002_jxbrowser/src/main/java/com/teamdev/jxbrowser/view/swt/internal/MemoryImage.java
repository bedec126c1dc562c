package com.teamdev.jxbrowser.view.swt.internal;

import com.teamdev.jxbrowser.internal.ToolkitLibrary;
import com.teamdev.jxbrowser.internal.rpc.ProcessId;
import com.teamdev.jxbrowser.os.Environment;
import com.teamdev.jxbrowser.os.internal.rpc.Memory;
import com.teamdev.jxbrowser.ui.Rect;
import com.teamdev.jxbrowser.ui.Size;

import java.util.Optional;
import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.widgets.Widget;

/**
 * Takes the pixels of frames from the engine's shared memory and keeps them as an SWT
 * {@link Image}.
 *
 * <p>The pixels are copied on the thread of the paint callback. The image is made from them on
 * the UI thread, which is the only thread that reads it.
 */
final class MemoryImage {

    private static final int COLOR_SPACE = 4;
    private static final int DEPTH = 32;
    private static final PaletteData ARGB = new PaletteData(0xFF0000, 0xFF00, 0xFF);

    private final ToolkitLibrary toolkitLibrary;

    /**
     * The whole view, ARGB, row by row. The fields up to {@link #changed} are guarded by this
     * object's lock.
     */
    private int[] pixels = new int[0];
    private int width;
    private int height;
    private double deviceScaleFactor = 1.0;
    /**
     * Whether the pixels changed since the image was made.
     */
    private boolean changed;

    /**
     * Made and disposed on the UI thread.
     */
    private Image image;

    MemoryImage(ToolkitLibrary toolkitLibrary) {
        this.toolkitLibrary = toolkitLibrary;
    }

    synchronized double deviceScaleFactor() {
        return deviceScaleFactor;
    }

    /**
     * Returns the image of the last frame; empty before the first. Call it on the UI thread.
     */
    Optional<Image> image() {
        return Optional.ofNullable(image);
    }

    /**
     * Copies the dirty rectangle of a frame, then, on the UI thread of {@code widget}, updates the
     * image and passes the rectangle to {@code onUpdated}. The image is disposed with the widget.
     */
    void updatePixels(Widget widget, ProcessId pid, Size viewSize, Rect dirtyRect, Memory memory,
                      double scaleFactor, Consumer<Rect> onUpdated) {
        synchronized (this) {
            deviceScaleFactor = scaleFactor;
            if (viewSize.width() != width || viewSize.height() != height) {
                width = viewSize.width();
                height = viewSize.height();
                pixels = new int[width * height];
            }
            // On Windows the shared memory is reached through the engine's process and a handle,
            // elsewhere through its file.
            if (Environment.isWindows()) {
                toolkitLibrary.updatePixels(pid.getValue(), memory.getHandle(),
                                            (int) memory.getSize(), dirtyRect.x(), dirtyRect.y(),
                                            dirtyRect.width(), dirtyRect.height(), COLOR_SPACE,
                                            width, height, pixels);
            } else {
                toolkitLibrary.updatePixels(memory.getFile(), (int) memory.getSize(),
                                            dirtyRect.x(), dirtyRect.y(), dirtyRect.width(),
                                            dirtyRect.height(), COLOR_SPACE, width, height, pixels);
            }
            changed = true;
        }
        SafeAsyncExecutor.asyncExec(widget, () -> {
            updateImage(widget);
            onUpdated.accept(dirtyRect);
        });
    }

    private void updateImage(Widget widget) {
        ImageData data;
        synchronized (this) {
            // Frames that came in a row are drawn by the first update that runs.
            if (!changed || width == 0 || height == 0) {
                return;
            }
            changed = false;
            data = new ImageData(width, height, DEPTH, ARGB);
            for (int row = 0; row < height; row++) {
                data.setPixels(0, row, width, pixels, row * width);
            }
        }
        if (image == null) {
            widget.addListener(SWT.Dispose, event -> disposeImage());
        } else {
            image.dispose();
        }
        image = new Image(widget.getDisplay(), data);
    }

    private void disposeImage() {
        if (image != null) {
            image.dispose();
            image = null;
        }
    }
}
