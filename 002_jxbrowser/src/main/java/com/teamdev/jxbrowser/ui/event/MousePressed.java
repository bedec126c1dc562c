package com.teamdev.jxbrowser.ui.event;

import com.teamdev.jxbrowser.ui.Point;

/**
 * A mouse button is pressed.
 */
public interface MousePressed {

    /**
     * @param location the location in the view
     */
    static Builder newBuilder(Point location) {
        return new Builder(location);
    }

    /**
     * Builds {@link MousePressed}.
     */
    final class Builder extends MouseEventBuilder<Builder, MousePressed> {

        private Builder(Point location) {
            super(com.teamdev.jxbrowser.ui.event.internal.rpc.MousePressed.newBuilder(), location);
        }

        /**
         * Sets the number of presses in a row: 2 for a double click.
         */
        public Builder clickCount(int clickCount) {
            return set("click_count", clickCount);
        }
    }
}
