package com.teamdev.jxbrowser.internal;

import com.teamdev.jxbrowser.internal.util.Preconditions;

/**
 * A display (monitor) as the engine knows it: its ID and its scale factor.
 */
public final class Display {

    private final String id;
    private final double scaleFactor;

    public Display(String id, double scaleFactor) {
        this.id = Preconditions.checkNotNull(id);
        this.scaleFactor = scaleFactor;
    }

    /**
     * Returns the primary display of this machine.
     */
    public static Display primaryDisplay(ToolkitLibrary toolkitLibrary) {
        String id = toolkitLibrary.getPrimaryDisplayId();
        return new Display(id, toolkitLibrary.getScaleFactorForDisplay(id));
    }

    public String id() {
        return id;
    }

    public double scaleFactor() {
        return scaleFactor;
    }
}
