/*
 * Keeps the callbacks of one browser on a service connection made for that browser's ID, and
 * forwards set, get and remove to it unchanged. The constructor registers one action factory per
 * asynchronous callback type: color selection, context menu and download. A request of that type
 * can then be answered through the matching action class, which wraps the consumer of the
 * response. close ends the connection and with it every callback set here.
 */
package com.teamdev.jxbrowser.browser.internal;

import com.teamdev.jxbrowser.browser.callback.BrowserCallback;
import com.teamdev.jxbrowser.browser.callback.SelectColorCallback;
import com.teamdev.jxbrowser.browser.callback.ShowContextMenuCallback;
import com.teamdev.jxbrowser.browser.callback.StartDownloadCallback;
import com.teamdev.jxbrowser.browser.callback.internal.SelectColorAction;
import com.teamdev.jxbrowser.browser.callback.internal.ShowContextMenuAction;
import com.teamdev.jxbrowser.browser.callback.internal.StartDownloadAction;
import com.teamdev.jxbrowser.browser.internal.rpc.BrowserCallbacksStub;
import com.teamdev.jxbrowser.callback.Advisable;
import com.teamdev.jxbrowser.internal.rpc.BrowserId;
import com.teamdev.jxbrowser.internal.rpc.ServiceConnectionImpl;
import com.teamdev.jxbrowser.internal.rpc.transport.Connection;

import java.util.Optional;

/**
 * The callbacks of one browser that the engine calls, over {@code rpc.BrowserCallbacks}.
 */
final class BrowserCallbacks implements Advisable<BrowserCallback> {

    /**
     * Shared by every callback of this browser. Each Advisable method below only delegates to it.
     */
    private final ServiceConnectionImpl<BrowserCallbacksStub> rpc;

    BrowserCallbacks(BrowserId id, Connection connection) {
        rpc = new ServiceConnectionImpl<>(id, connection, BrowserCallbacksStub::new);
        // Each factory pairs a callback interface with an action whose constructor takes the
        // response consumer. SelectColorAction::new fits because it takes exactly that consumer.
        rpc.setActionFactory(SelectColorCallback.class, SelectColorAction::new);
        rpc.setActionFactory(ShowContextMenuCallback.class, ShowContextMenuAction::new);
        rpc.setActionFactory(StartDownloadCallback.class, StartDownloadAction::new);
    }

    @Override
    public <C extends BrowserCallback> C set(Class<C> callbackClass, C callback) {
        // Returns whatever the connection returns for this class. No check or conversion is added
        // here.
        return rpc.set(callbackClass, callback);
    }

    @Override
    public <C extends BrowserCallback> Optional<C> get(Class<C> callbackClass) {
        return rpc.get(callbackClass);
    }

    @Override
    public <C extends BrowserCallback> C remove(Class<C> callbackClass) {
        return rpc.remove(callbackClass);
    }

    /**
     * Removes the callbacks. The engine applies its defaults to the requests left unanswered.
     */
    void close() {
        // Closing the connection removes every callback at once, rather than one class at a time.
        rpc.close();
    }
}
