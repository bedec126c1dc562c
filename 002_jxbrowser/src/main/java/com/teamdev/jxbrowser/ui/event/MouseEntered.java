package com.teamdev.jxbrowser.ui.event;

import com.teamdev.jxbrowser.ui.Point;

/**
 * The mouse pointer enters the view.
 */
public interface MouseEntered {

    /**
     * @param location the location in the view
     */
    static Builder newBuilder(Point location) {
        return new Builder(location);
    }

    /**
     * Builds {@link MouseEntered}.
     */
    final class Builder extends MouseEventBuilder<Builder, MouseEntered> {

        private Builder(Point location) {
            super(com.teamdev.jxbrowser.ui.event.internal.rpc.MouseEntered.newBuilder(), location);
        }
    }
}
