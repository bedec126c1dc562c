/*
 * Gives HTML element wrappers position, click and inner-HTML support by reaching the native Gecko
 * element behind their peer. These methods first check that the peer is a DomProxyFactory proxy.
 * If it is, they query the native object for the needed XPCOM interface inside XPCOM.invokeAndWait
 * and store results in AtomicReference holders. Otherwise the holders' starting values are
 * returned.
 */
package com.teamdev.jxbrowser.mozilla15.dom;

import com.teamdev.jxbrowser.dom.DOMElement;
import com.teamdev.jxbrowser.dom.DOMFactory;
import com.teamdev.jxbrowser.dom.proxy.HTMLElementProxy;
import com.teamdev.jxbrowser.gecko15.dom.DomProxyFactory;
import com.teamdev.jxbrowser.gecko15.xpcom.XPCOM;
import com.teamdev.jxbrowser.gecko15.xpcom.interfaces.nsIDOMDocument;
import com.teamdev.jxbrowser.gecko15.xpcom.interfaces.nsIDOMElement;
import com.teamdev.jxbrowser.gecko15.xpcom.interfaces.nsIDOMEvent;
import com.teamdev.jxbrowser.gecko15.xpcom.interfaces.nsIDOMEventTarget;
import com.teamdev.jxbrowser.gecko15.xpcom.interfaces.nsIDOMHTMLElement;
import com.teamdev.jxbrowser.gecko15.xpcom.interfaces.nsIDOMMouseEvent;

import java.awt.Dimension;
import java.awt.Point;
import java.util.concurrent.atomic.AtomicReference;

import org.w3c.dom.html.HTMLElement;

public class MozillaDOMElement extends HTMLElementProxy implements DOMElement {

    public MozillaDOMElement(HTMLElement element, DOMFactory domFactory) {
        super(element, domFactory);
    }

    public Point getLocation() {
        HTMLElement implementingEntity = (HTMLElement) getPeer();
        // The holders start at 0, so a peer that is not a proxy yields Point(0, 0).
        final AtomicReference<Integer> left = new AtomicReference<Integer>(0);
        final AtomicReference<Integer> top = new AtomicReference<Integer>(0);
        if (implementingEntity instanceof DomProxyFactory.DomProxy) {
            final DomProxyFactory.DomProxy peer = (DomProxyFactory.DomProxy) implementingEntity;
            XPCOM.invokeAndWait(new Runnable() {
                @Override
                public void run() {
                    nsIDOMElement element = (nsIDOMElement) XPCOM.queryInterface(peer.getImplementingEntity(), nsIDOMElement.class);
                    nsIDOMHTMLElement htmlElement = (nsIDOMHTMLElement)
                            XPCOM.queryInterface(element, nsIDOMHTMLElement.class);
                    // These offsets are relative to the offset parent, not the page;
                    // getAbsoluteLocation sums them up the chain.
                    left.set(htmlElement.getOffsetLeft());
                    top.set(htmlElement.getOffsetTop());
                }
            });
        }
        return new Point(left.get(), top.get());
    }

    public Point getAbsoluteLocation() {
        HTMLElement implementingEntity = (HTMLElement) getPeer();
        final AtomicReference<Integer> left = new AtomicReference<Integer>(0);
        final AtomicReference<Integer> top = new AtomicReference<Integer>(0);
        if (implementingEntity instanceof DomProxyFactory.DomProxy) {
            final DomProxyFactory.DomProxy peer = (DomProxyFactory.DomProxy) implementingEntity;
            XPCOM.invokeAndWait(new Runnable() {
                @Override
                public void run() {
                    nsIDOMElement element = (nsIDOMElement) XPCOM.queryInterface(peer.getImplementingEntity(), nsIDOMElement.class);
                    nsIDOMHTMLElement htmlElement = (nsIDOMHTMLElement)
                            XPCOM.queryInterface(element, nsIDOMHTMLElement.class);
                    // Adds each element's offset and climbs to its offset parent until none is
                    // left, e.g. offsets 10 and 40 for an element and its only offset parent give
                    // an x of 50.
                    while (htmlElement != null) {
                        left.set(left.get() + htmlElement.getOffsetLeft());
                        top.set(top.get() + htmlElement.getOffsetTop());
                        // A null offset parent ends the loop; otherwise the parent is queried
                        // again as nsIDOMHTMLElement for the next round.
                        htmlElement = (nsIDOMHTMLElement) (htmlElement.getOffsetParent() == null ? null :
                                XPCOM.queryInterface(htmlElement.getOffsetParent(), nsIDOMHTMLElement.class));
                    }
                }
            });
        }
        return new Point(left.get(), top.get());
    }

    @Override
    public Dimension getDimension() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void click() {
        final HTMLElement implementingEntity = (HTMLElement) getPeer();
        if (implementingEntity instanceof DomProxyFactory.DomProxy) {
            final DomProxyFactory.DomProxy peer = (DomProxyFactory.DomProxy) implementingEntity;
            XPCOM.invokeAndWait(new Runnable() {
                @Override
                public void run() {
                    nsIDOMElement element = (nsIDOMElement) XPCOM.queryInterface(peer.getImplementingEntity(), nsIDOMElement.class);
                    nsIDOMDocument ownerDoc = element.getOwnerDocument();
                    // Builds a synthetic mouse event in the owner document, so page listeners
                    // receive it as a DOM click event.
                    nsIDOMEvent evt = ownerDoc.createEvent("MouseEvents");
                    nsIDOMMouseEvent mouseEvent = (nsIDOMMouseEvent) XPCOM.queryInterface(evt, nsIDOMMouseEvent.class);
                    // Initialized as a bubbling, cancelable click at coordinates 0, with button 0,
                    // no modifier keys and no related target, bound to the document's default
                    // view.
                    mouseEvent.initMouseEvent(/* type */ "click", /* canBubble */ true, /* cancelable */ true, /* windowObject */
                            ownerDoc.getDefaultView(),
                            /* detailArg */ 0, /* screenXArg */ 0, /* screenYArg */ 0, /* clientXArg */ 0,
                            /* clientYArg */ 0, /* ctrlKeyArg */ false, /* altKeyArg */ false, /* shiftKeyArg */ false,
                            /* metaKeyArg */ false, /* buttonArg */ 0, /* relatedTargetArg */ null);
                    nsIDOMEventTarget eventTarget = (nsIDOMEventTarget) XPCOM.queryInterface(element,
                            nsIDOMEventTarget.class);
                    // Dispatched on the element itself; the boolean result of dispatchEvent is
                    // discarded, so a cancelled click is not reported to the caller.
                    eventTarget.dispatchEvent(mouseEvent);
                }
            });
        }
    }

    @Override
    public void focus() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getWidthString() {
        // Returns the raw width attribute as written in markup, not a computed size.
        return getAttribute("width");
    }

    @Override
    public String getHeightString() {
        return getAttribute("height");
    }

    @Override
    public String innerHTML() {
        HTMLElement implementingEntity = (HTMLElement) getPeer();
        // Starts as the empty string, which is what callers get when the peer is not a proxy.
        final AtomicReference<String> html = new AtomicReference<String>("");
        if (implementingEntity instanceof DomProxyFactory.DomProxy) {
            final DomProxyFactory.DomProxy peer = (DomProxyFactory.DomProxy) implementingEntity;
            XPCOM.invokeAndWait(new Runnable() {
                @Override
                public void run() {
                    // The native object is queried directly as nsIDOMHTMLElement, the interface on
                    // which getInnerHTML is called.
                    nsIDOMHTMLElement element = (nsIDOMHTMLElement)
                            XPCOM.queryInterface(peer.getImplementingEntity(), nsIDOMHTMLElement.class);
                    html.set(element.getInnerHTML());
                }
            });
        }
        return html.get();
    }
}
