package com.teamdev.jxbrowser.view.javafx.internal;

import com.teamdev.jxbrowser.ui.Point;

import java.awt.Window;

import javafx.embed.swing.JFXPanel;

import javax.swing.SwingUtilities;

/**
 * Geometry of a JavaFX scene that sits in a Swing window through a {@link JFXPanel}.
 */
final class FxSwingUtil {

    private FxSwingUtil() {
    }

    /**
     * Returns the location of {@code panel} in its window, e.g. (0, 30) for a panel below a
     * 30-pixel tool bar; (0, 0) if the panel is in no window.
     */
    static Point getLocationInWindow(JFXPanel panel) {
        Window window = SwingUtilities.getWindowAncestor(panel);
        if (window == null) {
            return Point.of(0, 0);
        }
        java.awt.Point location =
                SwingUtilities.convertPoint(panel, 0, 0, window);
        return Point.of(location.x, location.y);
    }
}
