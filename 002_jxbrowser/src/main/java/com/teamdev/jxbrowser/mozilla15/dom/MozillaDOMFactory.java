/*
 * Plugs Gecko-specific types into the shared DOM factory for one nsIWebBrowser. Adding, removing
 * and dispatching listeners all go to one DOMEvents instance per factory. Document and element
 * wrappers are created as MozillaDOMDocument and MozillaDOMElement with this factory passed in,
 * which lets them reach the engine back through it.
 */
package com.teamdev.jxbrowser.mozilla15.dom;

import com.teamdev.jxbrowser.dom.AbstractDOMFactory;
import com.teamdev.jxbrowser.dom.DOMDocument;
import com.teamdev.jxbrowser.dom.DOMElement;
import com.teamdev.jxbrowser.gecko15.dom.DOMEvents;
import com.teamdev.jxbrowser.gecko15.xpcom.interfaces.nsIWebBrowser;

import org.w3c.dom.Node;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLDocument;
import org.w3c.dom.html.HTMLElement;

public class MozillaDOMFactory extends AbstractDOMFactory<nsIWebBrowser> {

    /**
     * One instance per factory, so listeners added through this factory are removed and dispatched
     * through the same object.
     */
    private DOMEvents domEvents = new DOMEvents();

    public MozillaDOMFactory(nsIWebBrowser webBrowser) {
        super(webBrowser);
    }

    @Override
    public void addEventListener(Node node, String type, EventListener listener, boolean useCapture) {
        domEvents.addEventListener(node, type, listener, useCapture);
    }

    @Override
    public void removeEventListener(Node node, String type, EventListener listener, boolean useCapture) {
        domEvents.removeEventListener(node, type, listener, useCapture);
    }

    @Override
    public boolean dispatchEvent(Node node, Event event) {
        return domEvents.dispatchEvent(node, event);
    }

    @Override
    protected DOMDocument createDOMDocument(HTMLDocument document) {
        // Passing this lets the document cast its factory back to this class and call getEngine
        // for scrolling.
        return new MozillaDOMDocument(document, this);
    }

    @Override
    protected DOMElement createDOMElement(HTMLElement element) {
        return new MozillaDOMElement(element, this);
    }
}
