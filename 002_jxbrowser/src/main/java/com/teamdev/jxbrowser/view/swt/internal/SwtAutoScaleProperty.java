package com.teamdev.jxbrowser.view.swt.internal;

import java.util.Optional;

/**
 * The {@code swt.autoScale} system property, by which SWT is told its scale.
 */
final class SwtAutoScaleProperty {

    private static final String NAME = "swt.autoScale";

    private SwtAutoScaleProperty() {
    }

    /**
     * Returns the scale factor that the property gives as a percentage, e.g. 2.0 for
     * {@code 200}; empty when it is not set or is one of SWT's words such as {@code integer}.
     */
    static Optional<Double> doubleValue() {
        String value = System.getProperty(NAME);
        if (value == null) {
            return Optional.empty();
        }
        try {
            return Optional.of(Integer.parseInt(value.trim()) / 100.0);
        } catch (NumberFormatException e) {
            return Optional.empty();
        }
    }
}
