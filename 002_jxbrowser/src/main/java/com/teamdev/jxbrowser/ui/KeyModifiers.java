/*
 * Modifier sets are the internal rpc KeyModifiers message: the builder forwards each flag to that
 * message's builder and returns itself for chaining, and build hands the message back as the
 * public type.
 */
package com.teamdev.jxbrowser.ui;

/**
 * The modifier keys held down during an input event.
 */
public interface KeyModifiers {

    static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Builds {@link KeyModifiers}. Every key is up unless set.
     */
    final class Builder {

        /**
         * Each Builder owns one rpc builder, so setters called after build change later results
         * but not the message already built.
         */
        private final com.teamdev.jxbrowser.ui.internal.rpc.KeyModifiers.Builder builder =
                com.teamdev.jxbrowser.ui.internal.rpc.KeyModifiers.newBuilder();

        private Builder() {
        }

        public Builder altDown(boolean down) {
            builder.setAltDown(down);
            return this;
        }

        /**
         * AltGraph is its own flag, set independently of altDown.
         */
        public Builder altGraphDown(boolean down) {
            builder.setAltGraphDown(down);
            return this;
        }

        public Builder shiftDown(boolean down) {
            builder.setShiftDown(down);
            return this;
        }

        public Builder controlDown(boolean down) {
            builder.setControlDown(down);
            return this;
        }

        public Builder metaDown(boolean down) {
            builder.setMetaDown(down);
            return this;
        }

        public KeyModifiers build() {
            return builder.build();
        }
    }
}
