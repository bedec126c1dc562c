// Stands in for the browser engine: a loaded page.
package com.teamdev.jxbrowser.engine.standin;

import java.util.List;

/**
 * A page: its URL, the bytes it was loaded from, and the text lines the engine shows for it.
 */
record Page(String url, byte[] bytes, List<String> lines) {

    Page {
        lines = List.copyOf(lines);
    }

    static Page blank() {
        return new Page("about:blank", new byte[0], List.of());
    }

    /** A page for a URL that could not be loaded. */
    static Page cannotLoad(String url) {
        return new Page(url, new byte[0], List.of("Cannot load " + url));
    }

    String firstLine() {
        return lines.isEmpty() ? "" : lines.get(0);
    }
}
