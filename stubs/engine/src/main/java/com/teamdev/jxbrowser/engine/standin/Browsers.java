// Stands in for the browser engine: the browsers it holds.
package com.teamdev.jxbrowser.engine.standin;

import com.teamdev.jxbrowser.internal.rpc.BrowserId;
import com.teamdev.jxbrowser.internal.rpc.EngineId;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/** Allocates browser ids and keeps the open browsers by id. */
final class Browsers {

    private final AtomicInteger lastId = new AtomicInteger();
    private final Map<Integer, Browser> browsers = new ConcurrentHashMap<>();
    private final List<Browser.PageListener> pageListeners = new CopyOnWriteArrayList<>();

    /** Adds {@code listener} to every browser created from now on. */
    void addPageListener(Browser.PageListener listener) {
        pageListeners.add(listener);
    }

    Browser create(EngineId engine) {
        // The library finds a browser by its id alone, whichever of its engines made it, so the id
        // carries the id of the engine, which is unique in the library's process.
        BrowserId id = BrowserId.newBuilder()
                .setValue(engine.getValue() << 16 | lastId.incrementAndGet()).build();
        Browser browser = new Browser(id, engine);
        pageListeners.forEach(browser::addPageListener);
        browsers.put(id.getValue(), browser);
        return browser;
    }

    Optional<Browser> find(BrowserId id) {
        return Optional.ofNullable(browsers.get(id.getValue()));
    }

    Browser get(BrowserId id) {
        return find(id).orElseThrow(() -> new NoSuchElementException("No browser " + id.getValue()));
    }

    void remove(BrowserId id) {
        browsers.remove(id.getValue());
    }
}
