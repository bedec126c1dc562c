package com.teamdev.jxbrowser.ui.event;

import com.teamdev.jxbrowser.ui.Point;

/**
 * The mouse pointer moves with a button held.
 */
public interface MouseDragged {

    /**
     * @param location the location in the view
     */
    static Builder newBuilder(Point location) {
        return new Builder(location);
    }

    /**
     * Builds {@link MouseDragged}.
     */
    final class Builder extends MouseEventBuilder<Builder, MouseDragged> {

        private Builder(Point location) {
            super(com.teamdev.jxbrowser.ui.event.internal.rpc.MouseDragged.newBuilder(), location);
        }
    }
}
