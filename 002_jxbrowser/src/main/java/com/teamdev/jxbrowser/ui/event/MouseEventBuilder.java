package com.teamdev.jxbrowser.ui.event;

import com.teamdev.jxbrowser.deps.com.google.protobuf.Message;
import com.teamdev.jxbrowser.ui.KeyModifiers;
import com.teamdev.jxbrowser.ui.MouseButton;
import com.teamdev.jxbrowser.ui.MouseModifiers;
import com.teamdev.jxbrowser.ui.Point;

/**
 * Builds a mouse event that has a button: its message names the fields of location, button and
 * modifiers alike.
 *
 * @param <B> the builder
 * @param <E> the event
 */
abstract class MouseEventBuilder<B extends MouseEventBuilder<B, E>, E> {

    private final Message.Builder builder;

    /**
     * @param builder  the builder of the event's message
     * @param location the location in the view
     */
    MouseEventBuilder(Message.Builder builder, Point location) {
        this.builder = builder;
        set("location", com.teamdev.jxbrowser.ui.internal.rpc.Point.cast(location));
    }

    public B locationOnScreen(Point location) {
        return set("location_on_screen", com.teamdev.jxbrowser.ui.internal.rpc.Point.cast(location));
    }

    public B button(MouseButton button) {
        return set("button", button.getValueDescriptor());
    }

    public B mouseModifiers(MouseModifiers mouseModifiers) {
        return set("mouse_modifiers",
                   com.teamdev.jxbrowser.ui.internal.rpc.MouseModifiers.cast(mouseModifiers));
    }

    public B keyModifiers(KeyModifiers keyModifiers) {
        return set("key_modifiers",
                   com.teamdev.jxbrowser.ui.internal.rpc.KeyModifiers.cast(keyModifiers));
    }

    @SuppressWarnings("unchecked")
    public E build() {
        return (E) builder.build();
    }

    @SuppressWarnings("unchecked")
    final B set(String field, Object value) {
        builder.setField(builder.getDescriptorForType().findFieldByName(field), value);
        return (B) this;
    }
}
