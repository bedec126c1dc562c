/*
 * Mouse-move events are built directly on the rpc MouseMoved builder, not through
 * MouseEventBuilder, so only a view location and a screen location can be set.
 */
package com.teamdev.jxbrowser.ui.event;

import com.teamdev.jxbrowser.ui.Point;

/**
 * The mouse pointer moves with no button held.
 */
public interface MouseMoved {

    /**
     * @param location the location in the view
     */
    static Builder newBuilder(Point location) {
        return new Builder(location);
    }

    /**
     * Builds {@link MouseMoved}.
     */
    final class Builder {

        private final com.teamdev.jxbrowser.ui.event.internal.rpc.MouseMoved.Builder builder;

        private Builder(Point location) {
            // The view location is required and set at construction, so every built event carries
            // one.
            builder = com.teamdev.jxbrowser.ui.event.internal.rpc.MouseMoved
                    .newBuilder()
                    .setLocation(com.teamdev.jxbrowser.ui.internal.rpc.Point.cast(location));
        }

        public Builder locationOnScreen(Point location) {
            // Optional; if never called, the field stays unset in the message.
            builder.setLocationOnScreen(com.teamdev.jxbrowser.ui.internal.rpc.Point.cast(location));
            return this;
        }

        public MouseMoved build() {
            return builder.build();
        }
    }
}
