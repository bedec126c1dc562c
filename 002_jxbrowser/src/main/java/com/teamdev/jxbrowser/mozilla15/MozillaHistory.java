/*
 * Reads and navigates one browser's session history through Gecko's nsIWebNavigation and
 * nsISHistory interfaces. On the XPCOM thread, the constructor queries the web browser for
 * navigation, takes its session history and registers a SessionHistoryListener on it. The public
 * queries then run on that thread through invokeAndWait and copy their results out through lists
 * or atomic holders. The go-back and go-forward runnables use the package-visible webNavigation
 * and sessionHistoryListener fields, so those fields must be set before either runnable runs.
 * Change listeners are only stored here and handed out as copies.
 */
package com.teamdev.jxbrowser.mozilla15;

import com.teamdev.jxbrowser.events.HistoryChangeListener;
import com.teamdev.jxbrowser.gecko15.xpcom.XPCOM;
import com.teamdev.jxbrowser.gecko15.xpcom.XPCOMJavaProxyManager;
import com.teamdev.jxbrowser.gecko15.xpcom.interfaces.nsIHistoryEntry;
import com.teamdev.jxbrowser.gecko15.xpcom.interfaces.nsISHistory;
import com.teamdev.jxbrowser.gecko15.xpcom.interfaces.nsISHistoryListener;
import com.teamdev.jxbrowser.gecko15.xpcom.interfaces.nsISupports;
import com.teamdev.jxbrowser.gecko15.xpcom.interfaces.nsIURI;
import com.teamdev.jxbrowser.gecko15.xpcom.interfaces.nsIWebBrowser;
import com.teamdev.jxbrowser.gecko15.xpcom.interfaces.nsIWebNavigation;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

class MozillaHistory {
  /**
   * A HashSet, so adding the same listener twice keeps one entry, and the order returned by
   * getHistoryChangeListeners is not defined.
   */
  private final Set<HistoryChangeListener> historyChangeListeners = new HashSet<HistoryChangeListener>();

  nsIWebNavigation webNavigation;

  private nsISHistory sessionHistory;

  SessionHistoryListener sessionHistoryListener;

  MozillaHistory(final nsIWebBrowser webBrowser) {
    // All four assignments happen inside the Runnable, and invokeAndWait waits for it, so the
    // fields are set once the constructor returns.
    XPCOM.invokeAndWait(new Runnable() {
      public void run() {
        webNavigation = (nsIWebNavigation) XPCOM.queryInterface(webBrowser, nsIWebNavigation.class);
        sessionHistory = webNavigation.getSessionHistory();
        sessionHistoryListener = new SessionHistoryListener(sessionHistory);
        sessionHistory.addSHistoryListener(sessionHistoryListener);
      }
    });
  }

  public List<String> getAllHistory() {
    final List<String> historyList = new ArrayList<String>();
    XPCOM.invokeAndWait(new Runnable() {
      public void run() {
        // The listener builds a new list on the XPCOM thread, and its contents are copied into a
        // list the caller owns.
        historyList.addAll(sessionHistoryListener.getHistoryList());
      }
    });
    return historyList;
  }

  public int getCurrentIndex() {
    final AtomicInteger index = new AtomicInteger();
    XPCOM.invokeAndWait(new Runnable() {
      public void run() {
        index.set(sessionHistoryListener.getCurrentIndex());
      }
    });
    return index.get();
  }

  public String getCurrentLocation() {
    final AtomicReference<String> location = new AtomicReference<String>();
    XPCOM.invokeAndWait(new Runnable() {
      public void run() {
        // Looks up the entry at the session history's current index and returns its URI as a spec
        // string, the same form getAllHistory returns.
        nsIHistoryEntry historyEntryItem = sessionHistory.getEntryAtIndex(sessionHistory.getIndex(), false);
        location.set(historyEntryItem.getURI().getSpec());
      }
    });
    return location.get();
  }

  public boolean canGoBack() {
    final AtomicBoolean result = new AtomicBoolean();
    XPCOM.invokeAndWait(new Runnable() {
      public void run() {
        result.set(webNavigation.getCanGoBack());
      }
    });
    return result.get();
  }

  public boolean canGoForward() {
    final AtomicBoolean result = new AtomicBoolean();
    XPCOM.invokeAndWait(new Runnable() {
      public void run() {
        result.set(webNavigation.getCanGoForward());
      }
    });
    return result.get();
  }

  public void addHistoryChangeListener(HistoryChangeListener listener) {
    historyChangeListeners.add(listener);
  }

  public List<HistoryChangeListener> getHistoryChangeListeners() {
    // Returns a copy, so later adds or removes on the set do not show in the returned list.
    return new ArrayList<HistoryChangeListener>(historyChangeListeners);
  }

  public void removeHistoryChangeListener(HistoryChangeListener listener) {
    historyChangeListeners.remove(listener);
  }

  // session history listener
  class SessionHistoryListener implements nsISHistoryListener {
    /**
     * Keeps its own reference to the same history object the outer class holds.
     */
    private nsISHistory sessionHistory;

    public SessionHistoryListener(nsISHistory sessionHistory) {
      this.sessionHistory = sessionHistory;
    }

    public int getCurrentIndex() {
      return sessionHistory.getIndex();
    }

    /**
     * Walks indexes 0 to count-1 and records each entry's URI spec, so a history of three entries
     * yields three strings in index order.
     */
    public List<String> getHistoryList() {
      List<String> historyList = new ArrayList<String>();

      int count = sessionHistory.getCount();

      for (int i = 0; i < count; i++) {
        nsIHistoryEntry historyEntryItem = sessionHistory.getEntryAtIndex(i, false);
        historyList.add(historyEntryItem.getURI().getSpec());
      }

      return historyList;
    }

    /**
     * Returns the index one before the current one, clamped at 0: current 3 gives 2, and current 0
     * gives 0, which is why MozillaHistoryGoBack checks getCanGoBack before using it.
     */
    public int getBackIndex() {
      int currentHistoryPos = sessionHistory.getIndex();

      if (currentHistoryPos == 0) {
        // There is no url to go back
        return 0;
      } else {
        return currentHistoryPos - 1;
      }
    }

    /**
     * Returns the next index while one exists and otherwise the current index: with 5 entries,
     * current 2 gives 3 and current 4 stays 4.
     */
    public int getForwardIndex() {
      int currentHistoryPos = sessionHistory.getIndex();

      if (currentHistoryPos + 1 < sessionHistory.getCount()) {
        return currentHistoryPos + 1;
      } else {
        return currentHistoryPos;
      }
    }

    public void onHistoryNewEntry(nsIURI newUri) {
    }

    /**
     * Returning true from these callbacks lets each session history operation go ahead; none of
     * them is vetoed.
     */
    public boolean onHistoryGoBack(nsIURI backUri) {
      return true;
    }

    public boolean onHistoryGoForward(nsIURI forwardUri) {
      return true;
    }

    public boolean onHistoryReload(nsIURI reloadUri, long reloadFlags) {
      // Tell SessionHistory its okay to reload the current page.
      return true;
    }

    public boolean onHistoryGotoIndex(int index, nsIURI gotoUri) {
      return true;
    }

    public boolean onHistoryPurge(int numEntries) {
      return true;
    }

    /**
     * Interface lookups from the native side are answered for this Java object by
     * XPCOMJavaProxyManager.
     */
    public nsISupports queryInterface(String iid) {
      return XPCOMJavaProxyManager.queryInterface(this, iid);
    }
  }
}
