/*
 * Checks that a 2×2 bitmap, stored as blue, green, red and alpha bytes per pixel, becomes an SWT
 * image whose pixels read back as red, green, blue and white at the matching positions. The bitmap
 * is built with the internal RPC builder and used through the public type, and the test creates
 * its own Display and disposes it in all cases.
 */
package com.teamdev.jxbrowser.view.swt.graphics;

import com.teamdev.jxbrowser.deps.com.google.protobuf.ByteString;
import com.teamdev.jxbrowser.ui.Bitmap;
import com.teamdev.jxbrowser.ui.Size;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class BitmapImageTest {

    @Test
    void turnsABitmapIntoAnImageOfItsColours() {
        // Blue, green, red and alpha bytes: red, green / blue, white.
        byte[] pixels = {
                0, 0, (byte) 255, (byte) 255, 0, (byte) 255, 0, (byte) 255,
                (byte) 255, 0, 0, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255
        };
        // Four bytes per pixel, so 2×2 takes the 16 bytes above, top row first, each row left to
        // right.
        Bitmap bitmap = com.teamdev.jxbrowser.ui.internal.rpc.Bitmap
                .newBuilder()
                .setSize(com.teamdev.jxbrowser.ui.internal.rpc.Size.cast(Size.of(2, 2)))
                .setPixels(ByteString.copyFrom(pixels))
                .build();
        Display display = new Display();
        try {
            // The image is disposed right after its data is copied out; the assertions use only
            // the ImageData.
            Image image = BitmapImage.toToolkit(display, bitmap);
            ImageData data = image.getImageData();
            image.dispose();

            assertEquals(2, data.width);
            assertEquals(2, data.height);
            // Pixel (0, 0) is the bytes 0, 0, 255, 255: blue 0, green 0, red 255, hence pure red.
            assertEquals(new RGB(255, 0, 0), data.palette.getRGB(data.getPixel(0, 0)));
            assertEquals(new RGB(0, 255, 0), data.palette.getRGB(data.getPixel(1, 0)));
            assertEquals(new RGB(0, 0, 255), data.palette.getRGB(data.getPixel(0, 1)));
            assertEquals(new RGB(255, 255, 255), data.palette.getRGB(data.getPixel(1, 1)));
        } finally {
            display.dispose();
        }
    }
}
