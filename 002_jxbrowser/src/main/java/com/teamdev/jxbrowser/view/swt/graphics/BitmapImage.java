package com.teamdev.jxbrowser.view.swt.graphics;

import com.teamdev.jxbrowser.deps.com.google.common.base.Preconditions;
import com.teamdev.jxbrowser.ui.Bitmap;
import com.teamdev.jxbrowser.ui.Size;

import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;

/**
 * A utility to convert {@link Bitmap} instances to a toolkit-specific image representation.
 *
 * <p>Encodes bitmap pixels into the representation applicable for use in the UI toolkit.
 *
 * <p>A toolkit image should be disposed by the caller which has created it.
 *
 * @see Bitmap
 */
public final class BitmapImage extends com.teamdev.jxbrowser.view.graphics.BitmapImage<Image> {

    /**
     * A pad of 1 byte means rows are unpadded: a 100-pixel-wide row is exactly 400 bytes, and the
     * pixel array must hold width * height * 4 bytes.
     */
    private static final int SCANLINE_PAD = 1;
    private static final int DEPTH = 32;

    /**
     * Converts the specified {@code bitmap} into a platform-dependent image according to
     * the specified {@code device}.
     *
     * @return a {@link Image} instance containing the image data from the specified {@code bitmap}
     */
    public static Image toToolkit(Device device, Bitmap bitmap) {
        return new BitmapImage(device, bitmap).toolkitImage();
    }

    private final Device device;

    private BitmapImage(Device device, Bitmap bitmap) {
        super(bitmap);
        // Rejects a null device here, before any image is built.
        this.device = Preconditions.checkNotNull(device);
    }

    @Override
    protected Image createImage() {
        Bitmap bitmap = bitmap();
        Size size = bitmap.size();
        int width = size.width();
        int height = size.height();
        // The masks take the upper three bytes of each 32-bit pixel, so the lowest byte is
        // ignored.
        PaletteData palette =
                new PaletteData(PaletteMask.RED.value,
                                PaletteMask.GREEN.value,
                                PaletteMask.BLUE.value);
        ImageData imageData = new ImageData(width,
                                            height,
                                            DEPTH,
                                            palette,
                                            SCANLINE_PAD,
                                            bitmap.pixels());
        return new Image(device, imageData);
    }

    private enum PaletteMask {

        /**
         * 0xFF << 8 = 0x0000FF00.
         */
        RED((0xFF << (Byte.SIZE * 1))),
        /**
         * 0xFF << 16 = 0x00FF0000.
         */
        GREEN((0xFF << (Byte.SIZE * 2))),
        /**
         * 0xFF << 24 = 0xFF000000, a negative int, which is still a valid mask.
         */
        BLUE((0xFF << (Byte.SIZE * 3)));

        private final int value;

        PaletteMask(int value) {this.value = value;}
    }
}
