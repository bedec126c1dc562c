/*
 * Adapts a Safari engine to the shared DOM factory contract: adding and removing listeners go
 * straight to the engine, HTML documents and elements are wrapped in Safari-specific types that
 * are handed this factory, and event dispatch is not supported.
 */
package com.teamdev.jxbrowser.safari.dom;

import com.teamdev.jxbrowser.dom.AbstractDOMFactory;
import com.teamdev.jxbrowser.dom.DOMDocument;
import com.teamdev.jxbrowser.dom.DOMElement;
import com.teamdev.jxbrowser.webkit.Safari;

import org.w3c.dom.Node;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLDocument;
import org.w3c.dom.html.HTMLElement;

public class SafariDOMFactory extends AbstractDOMFactory<Safari> {
    public SafariDOMFactory(Safari engine) {
        super(engine);
    }

    @Override
    public void addEventListener(Node node, String type, EventListener listener, boolean useCapture) {
        // All four arguments go to the engine unchanged; the engine is the one passed to the
        // constructor.
        getEngine().addEventListener(node, type, listener, useCapture);
    }

    @Override
    public void removeEventListener(Node node, String type, EventListener listener, boolean useCapture) {
        getEngine().removeEventListener(node, type, listener, useCapture);
    }

    @Override
    public boolean dispatchEvent(Node node, Event event) {
        // Every call throws UnsupportedOperationException, so callers cannot dispatch events
        // through this factory.
        throw new UnsupportedOperationException();
    }

    @Override
    protected DOMDocument createDOMDocument(HTMLDocument document) {
        return new SafariDOMDocument(document, this);
    }

    @Override
    protected DOMElement createDOMElement(HTMLElement element) {
        return new SafariDOMElement(element, this);
    }
}
