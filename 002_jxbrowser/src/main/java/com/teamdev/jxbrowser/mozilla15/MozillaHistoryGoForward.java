/*
 * Moves the given history one entry forward, to the listener's forward index, and does nothing
 * when navigation reports there is no forward entry.
 */
package com.teamdev.jxbrowser.mozilla15;

class MozillaHistoryGoForward implements Runnable {
  private MozillaHistory history;

  MozillaHistoryGoForward(MozillaHistory history) {
    this.history = history;
  }

  public void run() {
    if (history.webNavigation.getCanGoForward()) {
      history.webNavigation.gotoIndex(history.sessionHistoryListener.getForwardIndex());
    }
  }
}
