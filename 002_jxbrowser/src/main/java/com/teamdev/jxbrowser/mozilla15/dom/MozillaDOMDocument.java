/*
 * Adds scrolling and element lookup to an HTML document wrapper backed by Gecko. Each method runs
 * its XPCOM calls inside XPCOM.invokeAndWait. It carries the result out of the anonymous Runnable
 * through a one-element holder array, which it reads after that call returns. The scroll methods
 * reach the content window through the factory's engine, so the factory given to the constructor
 * must be a MozillaDOMFactory. The element lookups unwrap the native document and rewrap any
 * element they find through the same factory.
 */
package com.teamdev.jxbrowser.mozilla15.dom;

import com.teamdev.jxbrowser.dom.DOMDocument;
import com.teamdev.jxbrowser.dom.DOMFactory;
import com.teamdev.jxbrowser.dom.proxy.HTMLDocumentProxy;
import com.teamdev.jxbrowser.gecko15.dom.DomProxyFactory;
import com.teamdev.jxbrowser.gecko15.xpcom.XPCOM;
import com.teamdev.jxbrowser.gecko15.xpcom.interfaces.nsIDOMDocument;
import com.teamdev.jxbrowser.gecko15.xpcom.interfaces.nsIDOMElement;
import com.teamdev.jxbrowser.gecko15.xpcom.interfaces.nsIDOMNSDocument;
import com.teamdev.jxbrowser.gecko15.xpcom.interfaces.nsIDOMWindow;
import com.teamdev.jxbrowser.gecko15.xpcom.interfaces.nsIWebBrowser;

import org.w3c.dom.Element;
import org.w3c.dom.html.HTMLDocument;

public class MozillaDOMDocument extends HTMLDocumentProxy implements DOMDocument {

    /**
     * Kept alongside the superclass copy so the element lookups can test whether it is a Gecko
     * proxy and unwrap its native document.
     */
    private final HTMLDocument document;

    public MozillaDOMDocument(HTMLDocument document, DOMFactory domFactory) {
        super(document, domFactory);
        this.document = document;
    }

    public int getVerticalScrollPosition() {
        // A holder array is needed because the Runnable can only capture final locals; it stays 0
        // if the block sets nothing.
        final int[] result = new int[]{0};
        XPCOM.invokeAndWait(new Runnable() {
            public void run() {
                // This cast assumes the document was created by MozillaDOMFactory, which supplies
                // the nsIWebBrowser engine.
                MozillaDOMFactory domFactory = (MozillaDOMFactory) getDomFactory();
                nsIWebBrowser webBrowser = domFactory.getEngine();
                nsIDOMWindow contentDOMWindow = webBrowser.getContentDOMWindow();
                result[0] = contentDOMWindow.getScrollY();
            }
        });
        return result[0];
    }

    public int getHorizontalScrollPosition() {
        final int[] result = new int[]{0};
        XPCOM.invokeAndWait(new Runnable() {
            public void run() {
                MozillaDOMFactory domFactory = (MozillaDOMFactory) getDomFactory();
                nsIWebBrowser webBrowser = domFactory.getEngine();
                nsIDOMWindow contentDOMWindow = webBrowser.getContentDOMWindow();
                result[0] = contentDOMWindow.getScrollX();
            }
        });
        return result[0];
    }

    public void scrollVertical(final int value) {
        XPCOM.invokeAndWait(new Runnable() {
            public void run() {
                MozillaDOMFactory domFactory = (MozillaDOMFactory) getDomFactory();
                nsIWebBrowser webBrowser = domFactory.getEngine();
                nsIDOMWindow contentDOMWindow = webBrowser.getContentDOMWindow();
                // Keeps the current horizontal offset and sets only the vertical one, e.g. at
                // scrollX 30, scrollVertical(200) calls scrollTo(30, 200).
                contentDOMWindow.scrollTo(contentDOMWindow.getScrollX(), value);
            }
        });
    }

    public void scrollHorizontal(final int value) {
        XPCOM.invokeAndWait(new Runnable() {
            public void run() {
                MozillaDOMFactory domFactory = (MozillaDOMFactory) getDomFactory();
                nsIWebBrowser webBrowser = domFactory.getEngine();
                nsIDOMWindow contentDOMWindow = webBrowser.getContentDOMWindow();
                // Mirror of scrollVertical: the current vertical offset is preserved and only x
                // changes.
                contentDOMWindow.scrollTo(value, contentDOMWindow.getScrollY());
            }
        });
    }

    public int getScrollHeight() {
        final int[] result = new int[]{0};
        XPCOM.invokeAndWait(new Runnable() {
            public void run() {
                MozillaDOMFactory domFactory = (MozillaDOMFactory) getDomFactory();
                nsIWebBrowser webBrowser = domFactory.getEngine();
                nsIDOMWindow contentDOMWindow = webBrowser.getContentDOMWindow();
                result[0] = contentDOMWindow.getScrollY();
            }
        });
        return result[0];
    }

    public int getScrollWidth() {
        final int[] result = new int[]{0};
        XPCOM.invokeAndWait(new Runnable() {
            public void run() {
                MozillaDOMFactory domFactory = (MozillaDOMFactory) getDomFactory();
                nsIWebBrowser webBrowser = domFactory.getEngine();
                nsIDOMWindow contentDOMWindow = webBrowser.getContentDOMWindow();
                result[0] = contentDOMWindow.getScrollX();
            }
        });
        return result[0];
    }

    public Element getElementFromPoint(final int x, final int y) {
        final Element[] result = new Element[]{null};
        // Only a document wrapped by DomProxyFactory can be unwrapped to its native
        // nsIDOMDocument; any other document makes this method return null without calling Gecko.
        if (document instanceof DomProxyFactory.DomProxy) {
            final DomProxyFactory.DomProxy proxy = (DomProxyFactory.DomProxy) document;
            XPCOM.invokeAndWait(new Runnable() {
                public void run() {
                    nsIDOMNSDocument nsDoc = (nsIDOMNSDocument)
                            XPCOM.queryInterface((nsIDOMDocument) proxy.getImplementingEntity(), nsIDOMNSDocument.class);
                    // x and y are passed unchanged to elementFromPoint; when no element lies
                    // there, the null result is kept.
                    nsIDOMElement element = nsDoc.elementFromPoint(x, y);
                    if (element != null) {
                        // The native element is first wrapped as a W3C proxy, then passed to the
                        // factory's createElement, so callers get the factory's element type
                        // rather than the raw proxy.
                        Element proxyElement = (Element) DomProxyFactory.createDomObjectProxy(element);
                        result[0] = getDomFactory().createElement(proxyElement);
                    }
                }
            });
        }
        return result[0];
    }

    public Element getActiveElement() {
        final Element[] result = new Element[]{null};
        // Follows the same unwrap, query and rewrap path as getElementFromPoint, but reads the
        // document's active element; returns null when none is reported or when the document is
        // not a proxy.
        if (document instanceof DomProxyFactory.DomProxy) {
            final DomProxyFactory.DomProxy proxy = (DomProxyFactory.DomProxy) document;
            XPCOM.invokeAndWait(new Runnable() {
                public void run() {
                    nsIDOMNSDocument nsDoc = (nsIDOMNSDocument)
                            XPCOM.queryInterface((nsIDOMDocument) proxy.getImplementingEntity(), nsIDOMNSDocument.class);
                    nsIDOMElement element = nsDoc.getActiveElement();
                    if (element != null) {
                        Element proxyElement = (Element) DomProxyFactory.createDomObjectProxy(element);
                        result[0] = getDomFactory().createElement(proxyElement);
                    }
                }
            });
        }
        return result[0];
    }
}
