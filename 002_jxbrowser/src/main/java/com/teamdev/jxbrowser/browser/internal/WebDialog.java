/*
 * Represents one browser web dialog, identified by a WebDialogId, as an object through which
 * callers subscribe to dialog events and register callbacks. Each of these calls is forwarded
 * unchanged to a single ServiceConnectionImpl built in the constructor from the owning browser's
 * engine connection.
 */
package com.teamdev.jxbrowser.browser.internal;

import com.teamdev.jxbrowser.browser.event.internal.WebDialogEvent;
import com.teamdev.jxbrowser.browser.internal.callback.WebDialogCallback;
import com.teamdev.jxbrowser.browser.internal.rpc.WebDialogStub;
import com.teamdev.jxbrowser.callback.Advisable;
import com.teamdev.jxbrowser.event.Observable;
import com.teamdev.jxbrowser.event.Observer;
import com.teamdev.jxbrowser.event.Subscription;
import com.teamdev.jxbrowser.internal.rpc.ServiceConnectionImpl;
import com.teamdev.jxbrowser.internal.rpc.WebDialogId;

import java.util.Optional;

/**
 * A web dialog of a browser that delegates events and callbacks to its RPC service connection.
 */
public final class WebDialog implements Advisable<WebDialogCallback>,
                                        Observable<WebDialogEvent> {

    private final ServiceConnectionImpl<WebDialogStub> rpc;
    private final BrowserImpl browser;

    public WebDialog(BrowserImpl browser, WebDialogId id) {
        this.browser = browser;
        // The connection is bound to this dialog's id and the engine's connection, with
        // WebDialogStub::new as the factory for the stub it uses.
        this.rpc = new ServiceConnectionImpl<>(
                id,
                browser.engine().connection(),
                WebDialogStub::new
        );
    }

    public BrowserImpl browser() {
        return browser;
    }

    @Override
    public <E extends WebDialogEvent> Subscription on(Class<E> eventClass,
                                                      Observer<E> observer) {
        // Event subscriptions and callbacks share this one connection, so both are keyed by the
        // same dialog id.
        return rpc.on(eventClass, observer);
    }

    @Override
    public <C extends WebDialogCallback> C set(Class<C> callbackClass, C callback) {
        return rpc.set(callbackClass, callback);
    }

    @Override
    public <C extends WebDialogCallback> Optional<C> get(Class<C> callbackClass) {
        return rpc.get(callbackClass);
    }

    @Override
    public <C extends WebDialogCallback> C remove(Class<C> callbackClass) {
        return rpc.remove(callbackClass);
    }
}
