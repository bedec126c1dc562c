/*
 * Keeps Gecko's network layer online unless MozillaConfigurable allows automatic offline mode.
 * initialize first corrects the current state. It then registers an observer on network
 * offline-status changes, so that a later switch to offline is undone under the same condition.
 */
package com.teamdev.jxbrowser.mozilla15;

import com.teamdev.jxbrowser.gecko15.xpcom.XPCOM;
import com.teamdev.jxbrowser.gecko15.xpcom.XPCOMJavaProxyManager;
import com.teamdev.jxbrowser.gecko15.xpcom.interfaces.nsIIOService;
import com.teamdev.jxbrowser.gecko15.xpcom.interfaces.nsIObserver;
import com.teamdev.jxbrowser.gecko15.xpcom.interfaces.nsIObserverService;
import com.teamdev.jxbrowser.gecko15.xpcom.interfaces.nsISupports;

final class MozillaOfflineHandler {

    public static void initialize() {
        XPCOM.invokeAndWait(new Runnable() {
            public final void run() {
                nsIIOService io = (nsIIOService) XPCOM.getService("@mozilla.org/network/io-service;1", nsIIOService.class);
                // Forces the IO service back online only when it is currently offline and
                // automatic offline mode is not allowed.
                if (io.getOffline()) {
                    if (!MozillaConfigurable.canAutoEnableOfflineMode()) {
                        io.setOffline(false);
                    }
                }
                nsIObserverService service = (nsIObserverService) XPCOM.getService("@mozilla.org/observer-service;1",
                        nsIObserverService.class);
                service.addObserver(new nsIObserver() {
                    public void observe(nsISupports subject, String topic, String data) {
                        // A notification with null data is ignored, and only the "offline" value
                        // triggers the reset; the IO service is fetched again on each
                        // notification.
                        if (data != null && data.equals("offline")) {
                            if (!MozillaConfigurable.canAutoEnableOfflineMode()) {
                                nsIIOService io = (nsIIOService) XPCOM.getService("@mozilla.org/network/io-service;1",
                                        nsIIOService.class);
                                io.setOffline(false);
                            }
                        }
                    }

                    public nsISupports queryInterface(String iid) {
                        return XPCOMJavaProxyManager.queryInterface(this, iid);
                    }
                }, "network:offline-status-changed", false);
            }
        });
    }
}
