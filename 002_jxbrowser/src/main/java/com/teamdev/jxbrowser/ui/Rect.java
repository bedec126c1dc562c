/*
 * Rectangles are the internal rpc Rect message, an origin Point plus a Size; each accessor reads
 * through origin or size.
 */
package com.teamdev.jxbrowser.ui;

/**
 * A rectangle in pixels: its top-left corner and its size.
 */
public interface Rect {

    static Rect of(int x, int y, int width, int height) {
        // Point.of and Size.of return the public types, so each is cast back to its rpc message
        // for the Rect builder's setters.
        return com.teamdev.jxbrowser.ui.internal.rpc.Rect
                .newBuilder()
                .setOrigin(com.teamdev.jxbrowser.ui.internal.rpc.Point.cast(Point.of(x, y)))
                .setSize(com.teamdev.jxbrowser.ui.internal.rpc.Size.cast(Size.of(width, height)))
                .build();
    }

    default Point origin() {
        return com.teamdev.jxbrowser.ui.internal.rpc.Rect.cast(this).getOrigin();
    }

    default Size size() {
        return com.teamdev.jxbrowser.ui.internal.rpc.Rect.cast(this).getSize();
    }

    default int x() {
        return origin().x();
    }

    default int y() {
        return origin().y();
    }

    default int width() {
        return size().width();
    }

    default int height() {
        return size().height();
    }
}
