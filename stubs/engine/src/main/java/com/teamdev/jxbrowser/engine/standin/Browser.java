// Stands in for the browser engine: the state of one browser.
package com.teamdev.jxbrowser.engine.standin;

import com.teamdev.jxbrowser.internal.rpc.BrowserId;
import com.teamdev.jxbrowser.internal.rpc.EngineId;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/** One browser of the engine, with the page it shows. */
final class Browser {

    /** Told when a browser leaves a page: for another page, or for none when the browser closes. */
    interface PageListener {
        /** {@code shown} is null when the browser closes. */
        void pageChanged(Browser browser, Page left, Page shown);
    }

    private final BrowserId id;
    private final EngineId engine;
    private final AtomicBoolean closing = new AtomicBoolean();
    private volatile Page page = Page.blank();
    private final List<PageListener> pageListeners = new CopyOnWriteArrayList<>();

    Browser(BrowserId id, EngineId engine) {
        this.id = id;
        this.engine = engine;
    }

    BrowserId id() {
        return id;
    }

    EngineId engine() {
        return engine;
    }

    Page page() {
        return page;
    }

    synchronized void show(Page page) {
        Page left = this.page;
        this.page = page;
        pageListeners.forEach(listener -> listener.pageChanged(this, left, page));
    }

    void addPageListener(PageListener listener) {
        pageListeners.add(listener);
    }

    /**
     * Marks the browser as closing; true only for the first caller, which also tells the page
     * listeners that the browser leaves its page.
     */
    boolean startClosing() {
        if (!closing.compareAndSet(false, true)) {
            return false;
        }
        synchronized (this) {
            pageListeners.forEach(listener -> listener.pageChanged(this, page, null));
        }
        return true;
    }

    boolean isClosing() {
        return closing.get();
    }
}
