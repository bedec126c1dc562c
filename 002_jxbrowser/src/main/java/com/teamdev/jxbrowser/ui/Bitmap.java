package com.teamdev.jxbrowser.ui;

/**
 * An image: its size and its pixels.
 */
public interface Bitmap {

    default Size size() {
        return com.teamdev.jxbrowser.ui.internal.rpc.Bitmap.cast(this).getSize();
    }

    /**
     * Returns the pixels row by row, four bytes each: blue, green, red and alpha, with the colour
     * premultiplied by alpha.
     */
    default byte[] pixels() {
        return com.teamdev.jxbrowser.ui.internal.rpc.Bitmap.cast(this).getPixels().toByteArray();
    }
}
