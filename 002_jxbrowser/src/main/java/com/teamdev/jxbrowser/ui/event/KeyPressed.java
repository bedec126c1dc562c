/*
 * Key-press events are the internal rpc KeyPressed message: the builder fixes the key code at
 * construction, may add modifiers and a character, and build returns the message as the public
 * type, which the getters read back through the rpc cast.
 */
package com.teamdev.jxbrowser.ui.event;

import com.teamdev.jxbrowser.ui.KeyCode;
import com.teamdev.jxbrowser.ui.KeyModifiers;

/**
 * A key is pressed.
 */
public interface KeyPressed {

    static Builder newBuilder(KeyCode keyCode) {
        return new Builder(keyCode);
    }

    default KeyCode keyCode() {
        return com.teamdev.jxbrowser.ui.event.internal.rpc.KeyPressed.cast(this).getKeyCode();
    }

    default KeyModifiers keyModifiers() {
        return com.teamdev.jxbrowser.ui.event.internal.rpc.KeyPressed.cast(this).getKeyModifiers();
    }

    /**
     * Returns the character of the key, or {@code 0} for a key without one.
     */
    default char keyChar() {
        // The cast keeps the low 16 bits of the stored value, so a char written by
        // Builder.keyChar, e.g. 'a' stored as 97, comes back unchanged.
        return (char) com.teamdev.jxbrowser.ui.event.internal.rpc.KeyPressed.cast(this)
                                                                            .getKeyChar();
    }

    /**
     * Builds {@link KeyPressed}.
     */
    final class Builder {

        private final com.teamdev.jxbrowser.ui.event.internal.rpc.KeyPressed.Builder builder;

        private Builder(KeyCode keyCode) {
            builder = com.teamdev.jxbrowser.ui.event.internal.rpc.KeyPressed.newBuilder()
                                                                            .setKeyCode(keyCode);
        }

        public Builder keyModifiers(KeyModifiers keyModifiers) {
            // The rpc setter takes the rpc message, so the public KeyModifiers is cast back to it.
            builder.setKeyModifiers(
                    com.teamdev.jxbrowser.ui.internal.rpc.KeyModifiers.cast(keyModifiers));
            return this;
        }

        public Builder keyChar(char keyChar) {
            builder.setKeyChar(keyChar);
            return this;
        }

        public KeyPressed build() {
            return builder.build();
        }
    }
}
