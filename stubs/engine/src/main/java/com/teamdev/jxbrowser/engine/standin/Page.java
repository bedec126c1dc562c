// Stands in for the browser engine: a loaded page.
package com.teamdev.jxbrowser.engine.standin;

import java.util.List;

/**
 * A page: its URL, the bytes it was loaded from, and the lines the engine shows for it.
 */
record Page(String url, byte[] bytes, List<Line> content) {

    Page {
        content = List.copyOf(content);
    }

    /** A page of plain text lines. */
    static Page ofText(String url, byte[] bytes, List<String> lines) {
        return new Page(url, bytes, lines.stream().map(Line::plain).toList());
    }

    static Page blank() {
        return ofText("about:blank", new byte[0], List.of());
    }

    /** A page for a URL that could not be loaded. */
    static Page cannotLoad(String url) {
        return ofText(url, new byte[0], List.of("Cannot load " + url));
    }

    String firstLine() {
        return content.isEmpty() ? "" : content.get(0).text();
    }
}
