/*
 * Checks that BitmapImage.toToolkit turns a 2×2 premultiplied BGRA Bitmap into a JavaFX Image of
 * the same size, with the right ARGB for each pixel. The pixels include one that is half
 * transparent. The toolkit is started once for the class, and the conversion runs on the JavaFX
 * thread.
 */
package com.teamdev.jxbrowser.view.javafx.graphics;

import com.teamdev.jxbrowser.deps.com.google.protobuf.ByteString;
import com.teamdev.jxbrowser.ui.Bitmap;
import com.teamdev.jxbrowser.view.javafx.FxThread;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import javafx.scene.image.Image;
import javafx.scene.image.PixelReader;

import static org.junit.jupiter.api.Assertions.assertEquals;

class BitmapImageTest {

    @BeforeAll
    static void startFx() {
        // The toolkit has to run before any Image is made; start() returns at once if an earlier
        // test class started it.
        FxThread.start();
    }

    @Test
    void convertsABitmapToAnImageWithItsColours() {
        // Premultiplied BGRA: red, green / blue, white at half alpha.
        Bitmap bitmap = com.teamdev.jxbrowser.ui.internal.rpc.Bitmap.newBuilder()
                .setSize(com.teamdev.jxbrowser.ui.internal.rpc.Size.newBuilder()
                                                                .setWidth(2)
                                                                .setHeight(2))
                .setPixels(ByteString.copyFrom(new byte[]{
                        0, 0, (byte) 255, (byte) 255, 0, (byte) 255, 0, (byte) 255,
                        (byte) 255, 0, 0, (byte) 255, (byte) 128, (byte) 128, (byte) 128, (byte) 128}))
                .build();

        // Runs on the JavaFX thread; an exception inside it comes back as an IllegalStateException
        // and fails the test.
        Image image = FxThread.call(() -> BitmapImage.toToolkit(bitmap));

        assertEquals(2, image.getWidth());
        assertEquals(2, image.getHeight());
        PixelReader pixels = image.getPixelReader();
        // getArgb takes (x, y), so the first row is checked first, then the second.
        assertEquals(0xFFFF0000, pixels.getArgb(0, 0));
        assertEquals(0xFF00FF00, pixels.getArgb(1, 0));
        assertEquals(0xFF0000FF, pixels.getArgb(0, 1));
        // Alpha 0x80 with full white channels: the conversion must undo the premultiplication and
        // keep the alpha.
        assertEquals(0x80FFFFFF, pixels.getArgb(1, 1));
    }
}
