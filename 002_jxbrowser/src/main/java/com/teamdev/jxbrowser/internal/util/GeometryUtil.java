/*
 * Creates ui values from plain numbers: points and rectangles through Point.of and Rect.of, and
 * colours as the internal rpc Color message returned as the public Color; scaleDown shrinks a
 * point by division.
 */
package com.teamdev.jxbrowser.internal.util;

import com.teamdev.jxbrowser.ui.Color;
import com.teamdev.jxbrowser.ui.Point;
import com.teamdev.jxbrowser.ui.Rect;

/**
 * Makes the geometry and colour values of {@code com.teamdev.jxbrowser.ui}.
 */
public final class GeometryUtil {

    private GeometryUtil() {
    }

    public static Point makePoint(int x, int y) {
        return Point.of(x, y);
    }

    public static Rect makeRect(int x, int y, int width, int height) {
        return Rect.of(x, y, width, height);
    }

    /**
     * Makes a colour of components from 0 to 1.
     */
    public static Color makeColor(float red, float green, float blue, float alpha) {
        // Components are stored as given, without clamping to the 0 to 1 range.
        return com.teamdev.jxbrowser.ui.internal.rpc.Color.newBuilder()
                                                          .setRed(red)
                                                          .setGreen(green)
                                                          .setBlue(blue)
                                                          .setAlpha(alpha)
                                                          .build();
    }

    /**
     * Divides both coordinates by {@code scaleFactor}, e.g. (300, 150) by 1.5 gives (200, 100).
     */
    public static Point scaleDown(Point point, double scaleFactor) {
        // Each int cast truncates toward zero, e.g. (301, -1) by 1.5 gives 200.67 and -0.67, hence
        // (200, 0).
        return Point.of((int) (point.x() / scaleFactor), (int) (point.y() / scaleFactor));
    }
}
