/*
 * Holds the user's download handler and installs, on the peer browser, a proxy that forwards each
 * call to it. The allow, directory and file-name callbacks run synchronously on the caller's
 * thread, while downloadFinished is passed to the browser events thread through invokeLater.
 */
package com.teamdev.jxbrowser.mozilla;

import com.teamdev.jxbrowser.events.BrowserEventsThread;
import com.teamdev.jxbrowser.gecko.download.DownloadHandler;
import com.teamdev.jxbrowser.gecko.download.DownloadTransaction;

public class MozillaDownloadHandlerBridge {
    private final MozillaBrowser browser;
    private DownloadHandler downloadHandler;
    private BrowserEventsThread eventsThread;

    public MozillaDownloadHandlerBridge(MozillaBrowser browser, BrowserEventsThread eventsThread) {
        this.browser = browser;
        this.eventsThread = eventsThread;
    }

    public void setDownloadHandler(DownloadHandler downloadHandler) {
        this.downloadHandler = downloadHandler;
        // A new proxy is installed on every call. The proxy reads the downloadHandler field when
        // each call happens, so it always uses the handler set most recently.
        browser.getPeer().setDownloadHandler(new ProxyDownloadHandler());
    }

    public DownloadHandler getDownloadHandler() {
        return downloadHandler;
    }

    private class ProxyDownloadHandler implements DownloadHandler {

        public boolean allowDownloadTransaction(DownloadTransaction transaction) {
            return downloadHandler.allowDownloadTransaction(transaction);
        }

        public String getDownloadsDirPath(DownloadTransaction transaction) {
            return downloadHandler.getDownloadsDirPath(transaction);
        }

        public String getDestinationFileName(DownloadTransaction transaction) {
            return downloadHandler.getDestinationFileName(transaction);
        }

        /**
         * transaction is final so the anonymous Runnable can capture it; the handler is read when
         * the Runnable runs, not when it is queued.
         */
        public void downloadFinished(final DownloadTransaction transaction) {
            eventsThread.invokeLater(new Runnable() {
                public void run() {
                    downloadHandler.downloadFinished(transaction);
                }
            });
        }
    }
}
