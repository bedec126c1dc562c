/*
 * Moves the given history one entry back, to the listener's back index, and does nothing when
 * navigation reports it cannot go back.
 */
package com.teamdev.jxbrowser.mozilla15;

class MozillaHistoryGoBack implements Runnable {
  private MozillaHistory history;

  MozillaHistoryGoBack(MozillaHistory history) {
    this.history = history;
  }

  public void run() {
    if (history.webNavigation.getCanGoBack()) {
      history.webNavigation.gotoIndex(history.sessionHistoryListener.getBackIndex());
    }
  }
}
