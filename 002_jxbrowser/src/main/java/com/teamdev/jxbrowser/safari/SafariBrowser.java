/*
 * Implements the Browser contract for WebKit on macOS by forwarding most calls to a Safari peer.
 * The constructor wires up its collaborators in order: an event dispatcher that tracks title and
 * navigation state, a DOM factory over the peer, the configurable, registration with
 * SafariNewWindowManager, and a SafariPromptService. History listing, current index and context
 * menu handling throw UnsupportedOperationException.
 */
package com.teamdev.jxbrowser.safari;

import com.teamdev.jxbrowser.AbstractBrowser;
import com.teamdev.jxbrowser.BrowserFunction;
import com.teamdev.jxbrowser.BrowserType;
import com.teamdev.jxbrowser.Configurable;
import com.teamdev.jxbrowser.ContextMenuHandler;
import com.teamdev.jxbrowser.dom.DOMFactory;
import com.teamdev.jxbrowser.events.DisposeEvent;
import com.teamdev.jxbrowser.print.PrintEvent;
import com.teamdev.jxbrowser.print.PrintListener;
import com.teamdev.jxbrowser.safari.dom.SafariDOMFactory;
import com.teamdev.jxbrowser.security.HttpSecurityHandler;
import com.teamdev.jxbrowser.webkit.Safari;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.util.List;

import org.w3c.dom.Document;

/**
 * Safari browser on Mac
 *
 */
public final class SafariBrowser extends AbstractBrowser<Safari> {

  private Safari peer;
  private SafariEvents events;
  private SafariConfigurable configurable;
  private DOMFactory domFactory;
  /**
   * Only stored and returned by the accessor pair; nothing else in this class reads it.
   */
  private HttpSecurityHandler httpSecurityHandler;

  SafariBrowser() {
    this(new Safari());
  }

  SafariBrowser(Safari peer) {
    this.peer = peer;
    // Must come after the peer assignment, because the SafariEvents constructor calls getPeer() to
    // attach its listener and policy delegate.
    events = new SafariEvents(this);
    domFactory = new SafariDOMFactory(peer);
    configurable = new SafariConfigurable(this);
    SafariNewWindowManager.register(this);
    new SafariPromptService(this);
  }

  public final Component getComponent() {
    return peer.getComponent();
  }

  public final String getContent() {
    return peer.getHTML();
  }

  public final Document getDocument() {
    return domFactory.createDocument(peer.getDocument());
  }

  public final BrowserType getType() {
    return BrowserType.Safari;
  }

  public final void setContent(String content) {
    // Clearing the flag first makes isNavigationFinished report false until the peer's completion
    // or error callback sets it again. The two-argument overload does not clear it.
    events.setNavigationFinished(false);
    setContent(content, null);
  }

  public final void setContent(String html, String location) {
    peer.setHTML(html, location);
  }

  public final Image toImage(boolean preserveSize) { // the size flag is ignored
    return peer.toImage();
  }

  public final Image toImage(Dimension dimension) {
    return peer.toImage(dimension);
  }

  public final void goBack() {
    peer.goBack();
  }

  public final void goForward() {
    peer.goForward();
  }

  public final boolean isNavigationFinished() {
    return events.isNavigationFinished();
  }

  public final void navigate(String location) {
    peer.navigate(location);
  }

  public final void navigate(String location, String frame) {
    // Delegates with flags 0, so the null check in the three-argument form applies to this
    // overload. navigate(String) goes straight to the peer without that check.
    navigate(location, frame, 0);
  }

  public final void navigate(String location, String frameName, int flags) {
    if (location == null) {
      throw new NullPointerException("The location parameter cannot be null.");
    }
    peer.navigate(location, frameName, flags);
  }

  public final void refresh() {
    peer.reload();
  }

  public final void stop() {
    peer.stop();
  }

  public final boolean canGoBack() {
    return peer.canGoBack();
  }

  public final boolean canGoForward() {
    return peer.canGoForward();
  }

  public final List<String> getAllHistory() {
    throw new UnsupportedOperationException();
  }

  public final int getCurrentIndex() {
    throw new UnsupportedOperationException();
  }

  public final String getCurrentLocation() {
    return peer.getLocationURL();
  }

  public final HttpSecurityHandler getHttpSecurityHandler() {
    return httpSecurityHandler;
  }

  public final void setHttpSecurityHandler(HttpSecurityHandler httpSecurityHandler) {
    this.httpSecurityHandler = httpSecurityHandler;
  }

  public final String executeScript(String script) {
    return peer.executeScript(script);
  }

  public final ContextMenuHandler getContextMenuHandler() {
    throw new UnsupportedOperationException();
  }

  public final String getStatusMessage() {
    return events.getStatusMessage();
  }

  public final String getTitle() {
    return events.getTitle();
  }

  public final void setContextMenuHandler(ContextMenuHandler contextMenuHandler) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final void dispose() {
    // super.dispose runs first. The peer is disposed and a DisposeEvent sent only while the peer
    // still reports not disposed, so a repeated call does nothing beyond super.dispose.
    super.dispose();
    if (!isDisposed()) {
      peer.dispose();
      notifyListeners(new DisposeEvent(this));
    }
  }

  public final boolean isDisposed() {
    return peer.isDisposed();
  }

  public final Configurable getConfigurable() {
    return configurable;
  }

  public final void setUserAgent(String userAgent) {
    peer.setUserAgent(userAgent);
  }

  @Override
  public final Safari getPeer() {
    return peer;
  }

  @Override
  public final boolean isReady() {
    return peer.isReady();
  }

  public final void registerFunction(String functionName, BrowserFunction function) {
    peer.registerFunction(functionName, new BrowserFunctionProxy(function));
  }

  @Override
  public final void print() {
    // The peer's boolean result is dropped here; print(PrintListener) uses it to choose between
    // finished and canceled.
    peer.print();
  }

  @Override
  public final void print(PrintListener listener) {
    // Unlike the Mozilla path, events name this browser as their source. started fires before the
    // peer prints; a true result then gives finished, and false gives canceled.
    listener.started(new PrintEvent(this));
    boolean printed = peer.print();
    if (printed) {
      listener.finished(new PrintEvent(this));
    } else {
      listener.canceled(new PrintEvent(this));
    }
  }
}
