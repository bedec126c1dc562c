/*
 * Converts a Bitmap into a JavaFX Image. toToolkit wraps the bitmap and asks the inherited
 * toolkitImage for the result, and createImage copies the pixels into a new WritableImage.
 */
package com.teamdev.jxbrowser.view.javafx.graphics;

import com.teamdev.jxbrowser.ui.Bitmap;
import com.teamdev.jxbrowser.ui.Size;

import javafx.scene.image.Image;
import javafx.scene.image.PixelFormat;
import javafx.scene.image.PixelWriter;
import javafx.scene.image.WritableImage;

public final class BitmapImage extends com.teamdev.jxbrowser.view.graphics.BitmapImage<Image> {

    public static Image toToolkit(Bitmap bitmap) {
        return new BitmapImage(bitmap).toolkitImage();
    }

    private BitmapImage(Bitmap bitmap) {
        super(bitmap);
    }

    @Override
    protected Image createImage() {
        Bitmap bitmap = bitmap();
        Size size = bitmap.size();
        int width = size.width();
        int height = size.height();
        WritableImage result = new WritableImage(width, height);
        PixelWriter pixelWriter = result.getPixelWriter();
        // Pixels are read as premultiplied BGRA at four bytes each, so one row spans width * 4
        // bytes. A 100-pixel-wide bitmap therefore has a 400-byte stride.
        pixelWriter.setPixels(0, 0, width, height,
                PixelFormat.getByteBgraPreInstance(), bitmap.pixels(), 0, width * 4);
        return result;
    }
}
