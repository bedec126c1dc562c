/*
 * Points are the internal rpc Point message: of builds one, and x and y read it back through the
 * rpc cast that Rect and the event builders also use.
 */
package com.teamdev.jxbrowser.ui;

/**
 * A point in pixels.
 */
public interface Point {

    static Point of(int x, int y) {
        return com.teamdev.jxbrowser.ui.internal.rpc.Point.newBuilder()
                                                          .setX(x)
                                                          .setY(y)
                                                          .build();
    }

    default int x() {
        return com.teamdev.jxbrowser.ui.internal.rpc.Point.cast(this).getX();
    }

    default int y() {
        return com.teamdev.jxbrowser.ui.internal.rpc.Point.cast(this).getY();
    }
}
