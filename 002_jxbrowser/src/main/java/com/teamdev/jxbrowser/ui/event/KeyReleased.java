/*
 * Key-release events are the internal rpc KeyReleased message; the builder fixes the key code at
 * construction and sets only optional modifiers before build returns it as the public type.
 */
package com.teamdev.jxbrowser.ui.event;

import com.teamdev.jxbrowser.ui.KeyCode;
import com.teamdev.jxbrowser.ui.KeyModifiers;

/**
 * A key is released.
 */
public interface KeyReleased {

    static Builder newBuilder(KeyCode keyCode) {
        return new Builder(keyCode);
    }

    /**
     * Builds {@link KeyReleased}.
     */
    final class Builder {

        private final com.teamdev.jxbrowser.ui.event.internal.rpc.KeyReleased.Builder builder;

        private Builder(KeyCode keyCode) {
            builder = com.teamdev.jxbrowser.ui.event.internal.rpc.KeyReleased.newBuilder()
                                                                             .setKeyCode(keyCode);
        }

        public Builder keyModifiers(KeyModifiers keyModifiers) {
            // The public KeyModifiers is cast back to the rpc message that the rpc setter accepts.
            builder.setKeyModifiers(
                    com.teamdev.jxbrowser.ui.internal.rpc.KeyModifiers.cast(keyModifiers));
            return this;
        }

        public KeyReleased build() {
            return builder.build();
        }
    }
}
