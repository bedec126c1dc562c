/*
 * Listens to a Safari peer and turns its callbacks into browser events. It caches the latest title
 * and whether navigation has finished, and SafariBrowser reads both back. Registration happens in
 * the constructor, so the browser passed in must already hold its peer. The navigation flag drops
 * to false when a download begins and rises to true on completion or error. Both of those outcomes
 * send a NavigationFinishedEvent with the peer's status code and URL.
 */
package com.teamdev.jxbrowser.safari;

import com.teamdev.jxbrowser.events.NavigationEvent;
import com.teamdev.jxbrowser.events.NavigationFinishedEvent;
import com.teamdev.jxbrowser.events.NavigationStatusCode;
import com.teamdev.jxbrowser.events.ProgressChangedEvent;
import com.teamdev.jxbrowser.events.StatusChangedEvent;
import com.teamdev.jxbrowser.events.TitleChangedEvent;
import com.teamdev.jxbrowser.webkit.event.BrowserEvent;
import com.teamdev.jxbrowser.webkit.event.BrowserListener;
import com.teamdev.jxbrowser.webkit.event.StatusCode;

/**
 * Safari event dispatcher.
 */
class SafariEvents {

  private SafariBrowser browser;
  private String title;
  private boolean navigationFinished;

  public SafariEvents(SafariBrowser browser) {
    this.browser = browser;
    getBrowser().getPeer().addBrowserListener(new SafariBrowserListener());
    getBrowser().getPeer().setWebPolicyDelegate(new PolicyDelegate(this));
  }

  public SafariBrowser getBrowser() {
    return browser;
  }

  public boolean isNavigationFinished() {
    return navigationFinished;
  }

  public String getStatusMessage() {
    // Always empty: status text reaches listeners only through StatusChangedEvent and is never
    // stored.
    return "";
  }

  public String getTitle() {
    return title;
  }

  public void setNavigationFinished(boolean navigationFinished) {
    this.navigationFinished = navigationFinished;
  }

  private class SafariBrowserListener implements BrowserListener {

    public void onTitleChange(BrowserEvent e) {
      // The title is cached before notifying, so getTitle returns the new value from then on.
      title = e.getTitle();
      browser.notifyListeners(new TitleChangedEvent(browser, title));
    }

    public void onStatusChange(BrowserEvent e) {
      browser.notifyListeners(new StatusChangedEvent(browser, e.getStatus()));
    }

    public void onDownloadBegin(BrowserEvent e) {
      setNavigationFinished(false);
      browser.notifyListeners(new NavigationEvent(browser, e.getUrl()));
    }

    public void onDownloadComplete(BrowserEvent event) {
      setNavigationFinished(true);
      StatusCode code = event.getStatusCode();
      browser.notifyListeners(new NavigationFinishedEvent(browser,
        new NavigationStatusCode(code.getValue(), code.getDescription()), event.getUrl()));
    }

    public void onNavigationErrorOccurred(BrowserEvent event) {
      setNavigationFinished(true);
      StatusCode code = event.getStatusCode();
      browser.notifyListeners(new NavigationFinishedEvent(browser,
        new NavigationStatusCode(code.getValue(), code.getDescription()), event.getUrl()));
    }

    public void onProgressChanged(long progressValue) {
      // The peer's value is reported against a fixed maximum of 100, so a value of 40 is sent as
      // 40 of 100.
      browser.notifyListeners(new ProgressChangedEvent(browser, progressValue, 100L));
    }
  }
}
