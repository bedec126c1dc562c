/*
 * Button sets are the internal rpc MouseModifiers message, built flag by flag through a wrapped
 * rpc builder; MouseEventBuilder.mouseModifiers later casts the result back to that message.
 */
package com.teamdev.jxbrowser.ui;

/**
 * The mouse buttons held down during a mouse event.
 */
public interface MouseModifiers {

    static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Builds {@link MouseModifiers}. Every button is up unless set.
     */
    final class Builder {

        /**
         * Each Builder owns one rpc builder, so a reused Builder keeps earlier flags, and calling
         * primaryButtonDown(false) clears one again.
         */
        private final com.teamdev.jxbrowser.ui.internal.rpc.MouseModifiers.Builder builder =
                com.teamdev.jxbrowser.ui.internal.rpc.MouseModifiers.newBuilder();

        private Builder() {
        }

        public Builder primaryButtonDown(boolean down) {
            builder.setPrimaryButtonDown(down);
            return this;
        }

        public Builder middleButtonDown(boolean down) {
            builder.setMiddleButtonDown(down);
            return this;
        }

        public Builder secondaryButtonDown(boolean down) {
            builder.setSecondaryButtonDown(down);
            return this;
        }

        public MouseModifiers build() {
            return builder.build();
        }
    }
}
