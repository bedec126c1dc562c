// Stands in for the browser engine: its log of loaded pages.
package com.teamdev.jxbrowser.engine.standin;

import java.io.PrintStream;

/** Prints one line per loaded page: {@code loaded <url> <byteCount> <first text line>}. */
final class PageLog {

    private final PrintStream out;

    PageLog(PrintStream out) {
        this.out = out;
    }

    synchronized void loaded(Page page) {
        out.println("loaded " + page.url() + " " + page.bytes().length + " " + page.firstLine());
        out.flush();
    }

    /** Prints a line that is not about a page, e.g. {@code task-manager shown}. */
    synchronized void line(String text) {
        out.println(text);
        out.flush();
    }
}
