package com.teamdev.jxbrowser.view.javafx.internal.graphics;

import com.teamdev.jxbrowser.os.Environment;
import com.teamdev.jxbrowser.ui.Bitmap;
import com.teamdev.jxbrowser.ui.Size;
import com.teamdev.jxbrowser.view.graphics.BitmapImage;

import java.nio.ByteBuffer;
import java.util.Optional;

import javafx.geometry.Dimension2D;
import javafx.scene.ImageCursor;
import javafx.scene.image.Image;
import javafx.scene.image.PixelFormat;
import javafx.scene.image.PixelWriter;
import javafx.scene.image.WritableImage;

/**
 * A JavaFX representation of the cursor image.
 */
public final class CursorImage extends BitmapImage<Optional<Image>> {

    /**
     * BGRA bytes with 4 bytes per pixel, which matches the bitmapWidth() * 4 row stride used when
     * writing pixels.
     */
    private final static PixelFormat<ByteBuffer> PIXEL_FORMAT =
            PixelFormat.getByteBgraInstance();

    /**
     * Returns empty when JavaFX gives an empty best cursor size for this bitmap.
     */
    public static Optional<Image> toToolkit(Bitmap bitmap) {
        return new CursorImage(bitmap).toolkitImage();
    }

    private CursorImage(Bitmap bitmap) {
        super(bitmap);
    }

    @Override
    protected Optional<Image> createImage() {
        Size preferredSize = preferredSize();
        // An empty best size means no cursor image is created at all.
        if (preferredSize.isEmpty()) {
            return Optional.empty();
        }
        Size size = imageSize(preferredSize);
        return Optional.of(cursorImage(size));
    }

    /**
     * Returns the preferred cursor size that will not be scaled by JavaFX.
     */
    private Size preferredSize() {
        // The best size is truncated from double to int.
        Dimension2D bestCursorSize = ImageCursor.getBestSize(bitmapWidth(), bitmapHeight());
        int preferredWidth = (int) bestCursorSize.getWidth();
        int preferredHeight = (int) bestCursorSize.getHeight();
        return Size.of(preferredWidth, preferredHeight);
    }

    private Size imageSize(Size preferredSize) {
        // Outside Windows, the preferred size only decides whether an image is created. The image
        // always matches the bitmap.
        if (!Environment.isWindows()) {
            return bitmap().size();
        }
        // `ImageCursor.getBestSize` may return the size smaller than the bitmap size.
        // That's why, we need to determine the actual image size.
        // Otherwise, part of the cursor will not be drawn.
        int width = Math.max(bitmapWidth(), preferredSize.width());
        int height = Math.max(bitmapHeight(), preferredSize.height());
        return Size.of(width, height);
    }

    /**
     * Rows are tightly packed, so a 32-pixel-wide bitmap uses a 128-byte stride. Any area beyond
     * the bitmap stays transparent.
     */
    private WritableImage cursorImage(Size size) {
        int width = size.width();
        int height = size.height();
        byte[] pixels = bitmap().pixels();
        WritableImage cursorImage = new WritableImage(width, height);
        PixelWriter pixelWriter = cursorImage.getPixelWriter();
        // The image may be larger than the bitmap, so only the bitmap area is written.
        pixelWriter.setPixels(0, 0, bitmapWidth(), bitmapHeight(), PIXEL_FORMAT, pixels, 0,
                bitmapWidth() * 4);
        return cursorImage;
    }

    private int bitmapWidth() {
        return bitmap().size().width();
    }

    private int bitmapHeight() {
        return bitmap().size().height();
    }
}
