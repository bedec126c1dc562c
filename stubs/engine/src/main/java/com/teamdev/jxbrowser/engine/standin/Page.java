// Stands in for the browser engine: a loaded page.
package com.teamdev.jxbrowser.engine.standin;

import java.util.List;

/**
 * A page: its URL, the bytes it was loaded from, and the text lines the engine shows for it, which
 * are the texts of its content lines.
 */
record Page(String url, byte[] bytes, List<String> lines, List<Line> content) {

    Page {
        lines = List.copyOf(lines);
        content = List.copyOf(content);
    }

    /** A page of plain text lines. */
    Page(String url, byte[] bytes, List<String> lines) {
        this(url, bytes, lines, lines.stream().map(Line::plain).toList());
    }

    /** A page of lines with their kinds, e.g. links. */
    static Page of(String url, byte[] bytes, List<Line> content) {
        return new Page(url, bytes, content.stream().map(Line::text).toList(), content);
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
