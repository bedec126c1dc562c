// Stands in for the browser engine: the rpc.Browser service.
package com.teamdev.jxbrowser.engine.standin;

import com.google.protobuf.Empty;
import com.teamdev.jxbrowser.browser.internal.rpc.BrowserClosing;
import com.teamdev.jxbrowser.internal.rpc.BrowserId;

/** {@code rpc.Browser}: closes browsers and tells the observers of their closing. */
final class BrowserService {

    static final String WHEN_BROWSER_CLOSING = "rpc.Browser.WhenBrowserClosing";

    private final Browsers browsers;
    private final Events events;

    BrowserService(Browsers browsers, Events events) {
        this.browsers = browsers;
        this.events = events;
    }

    void registerIn(Services services) {
        services.unary("rpc.Browser.Close", BrowserId.parser(), this::close);
        events.register(services, WHEN_BROWSER_CLOSING);
    }

    /** Sends BrowserClosing, then forgets the browser. Closing a closed browser does nothing. */
    private Empty close(BrowserId id) {
        browsers.find(id).filter(Browser::startClosing).ifPresent(browser -> {
            events.publish(WHEN_BROWSER_CLOSING, id, BrowserClosing.newBuilder().setBrowserId(id).build());
            browsers.remove(id);
        });
        return Empty.getDefaultInstance();
    }
}
