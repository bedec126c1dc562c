/*
 * Key-typed events are the internal rpc KeyTyped message; its builder fixes the key code at
 * construction, optionally adds modifiers and a character, and build returns the public type.
 */
package com.teamdev.jxbrowser.ui.event;

import com.teamdev.jxbrowser.ui.KeyCode;
import com.teamdev.jxbrowser.ui.KeyModifiers;

/**
 * A key has produced a character; it follows {@link KeyPressed}.
 */
public interface KeyTyped {

    static Builder newBuilder(KeyCode keyCode) {
        return new Builder(keyCode);
    }

    /**
     * Builds {@link KeyTyped}.
     */
    final class Builder {

        private final com.teamdev.jxbrowser.ui.event.internal.rpc.KeyTyped.Builder builder;

        private Builder(KeyCode keyCode) {
            builder = com.teamdev.jxbrowser.ui.event.internal.rpc.KeyTyped.newBuilder()
                                                                          .setKeyCode(keyCode);
        }

        public Builder keyModifiers(KeyModifiers keyModifiers) {
            // Cast back to the rpc message that the rpc setter takes.
            builder.setKeyModifiers(
                    com.teamdev.jxbrowser.ui.internal.rpc.KeyModifiers.cast(keyModifiers));
            return this;
        }

        public Builder keyChar(char keyChar) {
            // The char is widened to the message's numeric field, e.g. 'A' is stored as 65.
            builder.setKeyChar(keyChar);
            return this;
        }

        public KeyTyped build() {
            return builder.build();
        }
    }
}
