/*
 * Builds a mouse wheel event by filling a wrapped RPC message builder. The constructor sets the
 * location in the view, and each setter writes one field and returns the same Builder so the calls
 * can be chained. build hands back the built RPC message as the public MouseWheel type.
 */
package com.teamdev.jxbrowser.ui.event;

import com.teamdev.jxbrowser.ui.KeyModifiers;
import com.teamdev.jxbrowser.ui.Point;
import com.teamdev.jxbrowser.ui.ScrollType;

/**
 * The mouse wheel is turned.
 */
public interface MouseWheel {

    /**
     * @param location the location in the view
     */
    static Builder newBuilder(Point location) {
        return new Builder(location);
    }

    /**
     * Builds {@link MouseWheel}.
     */
    final class Builder {

        private final com.teamdev.jxbrowser.ui.event.internal.rpc.MouseWheel.Builder builder;

        private Builder(Point location) {
            builder = com.teamdev.jxbrowser.ui.event.internal.rpc.MouseWheel
                    .newBuilder()
                    .setLocation(com.teamdev.jxbrowser.ui.internal.rpc.Point.cast(location));
        }

        /**
         * Screen coordinates, kept beside the view-relative location set in the constructor; the
         * JavaFX render widget passes the event's screen X and Y here.
         */
        public Builder locationOnScreen(Point location) {
            builder.setLocationOnScreen(com.teamdev.jxbrowser.ui.internal.rpc.Point.cast(location));
            return this;
        }

        /**
         * Sets the horizontal scroll in pixels.
         */
        public Builder deltaX(float deltaX) {
            builder.setDeltaX(deltaX);
            return this;
        }

        /**
         * Sets the vertical scroll in pixels.
         */
        public Builder deltaY(float deltaY) {
            builder.setDeltaY(deltaY);
            return this;
        }

        public Builder keyModifiers(KeyModifiers keyModifiers) {
            builder.setKeyModifiers(
                    com.teamdev.jxbrowser.ui.internal.rpc.KeyModifiers.cast(keyModifiers));
            return this;
        }

        /**
         * The render widget passes UNIT_SCROLL for line scrolling, BLOCK_SCROLL for page
         * scrolling, and SCROLL_TYPE_UNSPECIFIED otherwise.
         */
        public Builder scrollType(ScrollType scrollType) {
            builder.setScrollType(scrollType);
            return this;
        }

        public MouseWheel build() {
            // The RPC message is returned directly as MouseWheel, so that message type must
            // implement the interface.
            return builder.build();
        }
    }
}
