package com.teamdev.jxbrowser.ui.event;

import com.teamdev.jxbrowser.ui.Point;

/**
 * A mouse button is released.
 */
public interface MouseReleased {

    /**
     * @param location the location in the view
     */
    static Builder newBuilder(Point location) {
        return new Builder(location);
    }

    /**
     * Builds {@link MouseReleased}.
     */
    final class Builder extends MouseEventBuilder<Builder, MouseReleased> {

        private Builder(Point location) {
            super(com.teamdev.jxbrowser.ui.event.internal.rpc.MouseReleased.newBuilder(), location);
        }
    }
}
