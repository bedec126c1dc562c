/*
 * Wraps a Gecko HTML document as the library's DOM document and adds viewport queries and element
 * lookups that the plain W3C interface lacks. Each method hands a Runnable to XPCOM.invokeAndWait
 * so the native calls run on the XPCOM thread while the caller waits for the result. Results leave
 * the Runnable through a one-element array, because an anonymous class can only capture final
 * locals. The scroll methods reach the native window by walking from the DOM factory to the
 * engine, its peer, its nsIWebBrowser and then the content window. The element lookups instead
 * unwrap the native document that sits behind the proxy.
 */
package com.teamdev.jxbrowser.mozilla.dom;

import com.teamdev.jxbrowser.dom.DOMDocument;
import com.teamdev.jxbrowser.dom.DOMFactory;
import com.teamdev.jxbrowser.dom.proxy.HTMLDocumentProxy;
import com.teamdev.jxbrowser.gecko.dom.DomProxyFactory;
import com.teamdev.jxbrowser.gecko.xpcom.XPCOM;
import com.teamdev.jxbrowser.gecko.xpcom.XPCOMManager;
import com.teamdev.jxbrowser.mozilla.MozillaBrowser;

import org.mozilla.interfaces.nsIDOMDocument;
import org.mozilla.interfaces.nsIDOMElement;
import org.mozilla.interfaces.nsIDOMNSDocument;
import org.mozilla.interfaces.nsIDOMWindow;
import org.mozilla.interfaces.nsIWebBrowser;
import org.w3c.dom.Element;
import org.w3c.dom.html.HTMLDocument;

public class MozillaDOMDocument extends HTMLDocumentProxy implements DOMDocument {

  /**
   * The same document passed to the superclass, kept so the element lookups can test whether it is
   * a native proxy and unwrap it.
   */
  private final HTMLDocument htmlDocument;

  public MozillaDOMDocument(HTMLDocument htmlDocument, DOMFactory domFactory) {
    super(htmlDocument, domFactory);
    this.htmlDocument = htmlDocument;
  }

  /**
   * Reads the content window's vertical scroll offset; the array's initial 0 is what is returned
   * unless the Runnable stores a value.
   */
  public int getVerticalScrollPosition() {
    final int[] position = {0};

    XPCOM.invokeAndWait(new Runnable() {
      public void run() {
        // Both casts assume the factory given to the constructor is a MozillaDOMFactory whose
        // engine is a MozillaBrowser; any other factory makes this line throw ClassCastException.
        MozillaDOMFactory domFactory = (MozillaDOMFactory)getDomFactory();
        MozillaBrowser browser = (MozillaBrowser)domFactory.getEngine();
        nsIWebBrowser nsIWebBrowser = browser.getPeer().getNsIWebBrowser();
        nsIDOMWindow rootView = nsIWebBrowser.getContentDOMWindow();
        position[0] = rootView.getScrollY();
      }
    });
    return position[0];
  }

  public int getHorizontalScrollPosition() {
    final int[] position = {0};

    XPCOM.invokeAndWait(new Runnable() {
      public void run() {
        MozillaDOMFactory domFactory = (MozillaDOMFactory)getDomFactory();
        MozillaBrowser browser = (MozillaBrowser)domFactory.getEngine();
        nsIWebBrowser nsIWebBrowser = browser.getPeer().getNsIWebBrowser();
        nsIDOMWindow rootView = nsIWebBrowser.getContentDOMWindow();

        position[0] = rootView.getScrollX();
      }
    });
    return position[0];
  }

  /**
   * Changes only the vertical offset: the current horizontal offset is read back and passed
   * unchanged to scrollTo, so scrollVertical(200) from (50, 10) ends at (50, 200).
   */
  public void scrollVertical(final int y) {
    XPCOM.invokeAndWait(new Runnable() {
      public void run() {
        MozillaDOMFactory domFactory = (MozillaDOMFactory)getDomFactory();
        MozillaBrowser browser = (MozillaBrowser)domFactory.getEngine();
        nsIWebBrowser nsIWebBrowser = browser.getPeer().getNsIWebBrowser();
        nsIDOMWindow rootView = nsIWebBrowser.getContentDOMWindow();
        rootView.scrollTo(rootView.getScrollX(), y);
      }
    });
  }


  /**
   * Mirror of scrollVertical that keeps the current vertical offset, so scrollHorizontal(30) from
   * (50, 10) ends at (30, 10).
   */
  public void scrollHorizontal(final int x) {
    XPCOM.invokeAndWait(new Runnable() {
      public void run() {
        MozillaDOMFactory domFactory = (MozillaDOMFactory)getDomFactory();
        MozillaBrowser browser = (MozillaBrowser)domFactory.getEngine();
        nsIWebBrowser nsIWebBrowser = browser.getPeer().getNsIWebBrowser();
        nsIDOMWindow rootView = nsIWebBrowser.getContentDOMWindow();
        rootView.scrollTo(x, rootView.getScrollY());
      }
    });
  }

  public int getScrollHeight() {
    final int[] height = {0};

    XPCOM.invokeAndWait(new Runnable() {
      public void run() {
        MozillaDOMFactory domFactory = (MozillaDOMFactory)getDomFactory();
        MozillaBrowser browser = (MozillaBrowser)domFactory.getEngine();
        nsIWebBrowser nsIWebBrowser = browser.getPeer().getNsIWebBrowser();
        nsIDOMWindow rootView = nsIWebBrowser.getContentDOMWindow();
        height[0] = rootView.getScrollY();
      }
    });
    return height[0];
  }

  public int getScrollWidth() {
    final int[] width = {0};

    XPCOM.invokeAndWait(new Runnable() {
      public void run() {
        MozillaDOMFactory domFactory = (MozillaDOMFactory)getDomFactory();
        MozillaBrowser browser = (MozillaBrowser)domFactory.getEngine();
        nsIWebBrowser nsIWebBrowser = browser.getPeer().getNsIWebBrowser();
        nsIDOMWindow rootView = nsIWebBrowser.getContentDOMWindow();
        width[0] = rootView.getScrollX();
      }
    });
    return width[0];
  }

  /**
   * Returns the element at the given point as a factory-wrapped Element, or null when the document
   * is not a native proxy or Gecko finds no element there.
   */
  public Element getElementFromPoint(final int x, final int y) {
    final Element[] result = {null};
    if (htmlDocument instanceof DomProxyFactory.DomProxy) {
      final DomProxyFactory.DomProxy domProxy = (DomProxyFactory.DomProxy)htmlDocument;
      XPCOM.invokeAndWait(new Runnable() {
        public void run() {
          nsIDOMDocument nsIDOMDocument = (nsIDOMDocument)domProxy.getImplementingEntity();

          // elementFromPoint lives on nsIDOMNSDocument, not nsIDOMDocument, so the native document
          // has to be queried for that interface first.
          nsIDOMNSDocument document =
                  (nsIDOMNSDocument)XPCOMManager.getInstance().queryInterface(nsIDOMDocument, nsIDOMNSDocument.class);

          nsIDOMElement nsIDOMElement = document.elementFromPoint(x, y);
          if (nsIDOMElement != null) {
            // The raw native element is first wrapped as a W3C proxy and then passed through the
            // DOM factory, so callers get the same wrapper type the factory produces for other
            // elements.
            Element element = (Element)DomProxyFactory.createDomObjectProxy(nsIDOMElement);
            result[0] = getDomFactory().createElement(element);
          }
        }
      });
    }
    return result[0];
  }

  /**
   * Follows the same steps as getElementFromPoint but asks Gecko for the focused element; it
   * returns null when nothing is active or the document is not a native proxy.
   */
  public Element getActiveElement() {
    final Element[] result = {null};
    if (htmlDocument instanceof DomProxyFactory.DomProxy) {
      final DomProxyFactory.DomProxy domProxy = (DomProxyFactory.DomProxy)htmlDocument;
      XPCOM.invokeAndWait(new Runnable() {
        public void run() {
          nsIDOMDocument nsIDOMDocument = (nsIDOMDocument)domProxy.getImplementingEntity();
          nsIDOMNSDocument document =
                  (nsIDOMNSDocument)XPCOMManager.getInstance().queryInterface(nsIDOMDocument, nsIDOMNSDocument.class);
          nsIDOMElement nsIDOMElement = document.getActiveElement();
          if (nsIDOMElement != null) {
            Element element = (Element)DomProxyFactory.createDomObjectProxy(nsIDOMElement);
            result[0] = getDomFactory().createElement(element);
          }
        }
      });
    }
    return result[0];
  }
}
