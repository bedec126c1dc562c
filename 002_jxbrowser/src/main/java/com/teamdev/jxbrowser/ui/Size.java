package com.teamdev.jxbrowser.ui;

/**
 * A size in pixels.
 */
public interface Size {

    static Size of(int width, int height) {
        return com.teamdev.jxbrowser.ui.internal.rpc.Size.newBuilder()
                                                         .setWidth(width)
                                                         .setHeight(height)
                                                         .build();
    }

    default int width() {
        return com.teamdev.jxbrowser.ui.internal.rpc.Size.cast(this).getWidth();
    }

    default int height() {
        return com.teamdev.jxbrowser.ui.internal.rpc.Size.cast(this).getHeight();
    }

    /**
     * Returns {@code true} if the size has no area, e.g. 0x600.
     */
    default boolean isEmpty() {
        return width() <= 0 || height() <= 0;
    }
}
