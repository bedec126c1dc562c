package com.teamdev.jxbrowser.ui.event;

import com.teamdev.jxbrowser.ui.Point;

/**
 * The mouse pointer leaves the view.
 */
public interface MouseExited {

    /**
     * @param location the location in the view
     */
    static Builder newBuilder(Point location) {
        return new Builder(location);
    }

    /**
     * Builds {@link MouseExited}.
     */
    final class Builder extends MouseEventBuilder<Builder, MouseExited> {

        private Builder(Point location) {
            super(com.teamdev.jxbrowser.ui.event.internal.rpc.MouseExited.newBuilder(), location);
        }
    }
}
