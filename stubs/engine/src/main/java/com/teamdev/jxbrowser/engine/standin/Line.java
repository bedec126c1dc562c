// Stands in for the browser engine: a line of a page.
package com.teamdev.jxbrowser.engine.standin;

import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * A line that the engine shows for a page: its kind, its text and the attributes of its element.
 * A {@code <select>} line shows its chosen option and keeps all of them.
 */
record Line(Kind kind, String text, Map<String, String> attributes, List<String> options) {

    enum Kind {
        TEXT,
        LINK,
        INPUT,
        SELECT
    }

    Line {
        attributes = Map.copyOf(attributes);
        options = List.copyOf(options);
    }

    static Line plain(String text) {
        return new Line(Kind.TEXT, text, Map.of(), List.of());
    }

    Optional<String> attribute(String name) {
        return Optional.ofNullable(attributes.get(name));
    }

    Line withText(String text) {
        return new Line(kind, text, attributes, options);
    }

    /** Links and form fields take the focus, in turn, on Tab. */
    boolean isFocusable() {
        return kind != Kind.TEXT;
    }
}
