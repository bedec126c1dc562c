package com.teamdev.jxbrowser.view.swt.internal;

import com.teamdev.jxbrowser.deps.com.google.common.base.Preconditions;

import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;

/**
 * A rectangle that scales according to the auto-scale property.
 *
 * <p>If auto-scaling is enabled, and the property value is specified,
 * the automatic scale factor is used to convert the original bounds.
 *
 * <p>If auto-scale is enabled and no property is provided,
 * the DPI-aware scale factor is used to convert the original bounds.
 *
 * @see SwtAutoScaleProperty
 */
final class DpiAwareRectangle {

    /**
     * 96 DPI is the 100% zoom baseline.
     */
    private static final double DPI_ZOOM_100 = 96.0;

    private final Rectangle original;
    private final Display display;
    private final double systemScaleFactor;
    private Double scaleFactor;

    DpiAwareRectangle(Rectangle original, Display display, double systemScaleFactor) {
        this.original = Preconditions.checkNotNull(original);
        this.display = Preconditions.checkNotNull(display);
        this.systemScaleFactor = systemScaleFactor;
    }

    int x() {
        return scale(original.x);
    }

    int y() {
        return scale(original.y);
    }

    int width() {
        return scale(original.width);
    }

    int height() {
        return scale(original.height);
    }

    private int scale(int original) {
        // Rounds to the nearest int: 300 at a factor of about 0.667 becomes 200.
        return (int) Math.round(original * scaleFactor().doubleValue());
    }

    /**
     * Computed once and cached; later changes of the property or of the display DPI do not affect
     * this instance.
     */
    private Double scaleFactor() {
        if (scaleFactor == null) {
            // With the property set to 2.0 and a system factor of 2.0, the factor is 1.0. Without
            // the property, at 144 DPI the factor is 96 / 144, about 0.667.
            scaleFactor =
                    SwtAutoScaleProperty.doubleValue()
                                        .map(autoScaleFactor -> autoScaleFactor / systemScaleFactor)
                                        .orElseGet(() -> DPI_ZOOM_100 / display.getDPI().x);
        }
        return scaleFactor;
    }
}
