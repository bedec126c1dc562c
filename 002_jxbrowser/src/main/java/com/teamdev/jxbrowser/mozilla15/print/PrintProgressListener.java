/*
 * Adapts Gecko web-progress callbacks during printing into PrintListener events. Total progress
 * becomes progressChanged, and a state change carrying the stop flag becomes finished.
 * MozillaPrinting calls the started and canceled helpers directly. Every event has a null source
 * and is dropped when no listener was given.
 */
package com.teamdev.jxbrowser.mozilla15.print;

import com.teamdev.jxbrowser.gecko15.events.impl.nsIWebProgressAdapter;
import com.teamdev.jxbrowser.gecko15.xpcom.interfaces.nsIRequest;
import com.teamdev.jxbrowser.gecko15.xpcom.interfaces.nsIWebProgress;
import com.teamdev.jxbrowser.print.PrintEvent;
import com.teamdev.jxbrowser.print.PrintListener;

public class PrintProgressListener extends nsIWebProgressAdapter {

  private final PrintListener listener;

  public PrintProgressListener(PrintListener listener) {
    this.listener = listener;
  }

  public void onProgressChange(nsIWebProgress webProgress, nsIRequest request,
                               int curSelfProgress, int maxSelfProgress, int curTotalProgress,
                               int maxTotalProgress) {
    if (listener != null) {
      // Only the total counters are forwarded; the per-request self counters are ignored.
      listener.progressChanged(new PrintEvent(null, curTotalProgress, maxTotalProgress));
    }
  }

  public void onStateChange(nsIWebProgress webProgress, nsIRequest request,
                            long stateFlags, long status) {
    long PROGRESS_STOP = 0x00000010L;
    // Bit test: flags 0x00010010 contain the 0x10 bit, so finished fires, while 0x00000001 does
    // not.
    boolean stopped = (stateFlags & (PROGRESS_STOP)) == PROGRESS_STOP;
    if (stopped) {
      firePrintFinishedEvent();
    }
  }

  public void firePrintFinishedEvent() {
    if (listener != null) {
      listener.finished(new PrintEvent(null));
    }
  }

  public void firePrintStartedEvent() {
    if (listener != null) {
      listener.started(new PrintEvent(null));
    }
  }

  public void firePrintCanceledEvent() {
    if (listener != null) {
      listener.canceled(new PrintEvent(null));
    }
  }
}
