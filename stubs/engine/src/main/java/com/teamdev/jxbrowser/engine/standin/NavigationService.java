// Stands in for the browser engine: the rpc.Navigation service.
package com.teamdev.jxbrowser.engine.standin;

import com.google.protobuf.Empty;
import com.teamdev.jxbrowser.browser.internal.rpc.LoadUrlRequest;
import com.teamdev.jxbrowser.internal.rpc.BrowserId;

/** {@code rpc.Navigation}: loads pages into browsers. */
final class NavigationService {

    private final Browsers browsers;
    private final PageLoader loader;
    private final PageLog log;

    NavigationService(Browsers browsers, PageLoader loader, PageLog log) {
        this.browsers = browsers;
        this.loader = loader;
        this.log = log;
    }

    void registerIn(Services services) {
        services.unary("rpc.Navigation.LoadUrl", LoadUrlRequest.parser(), this::loadUrl);
    }

    private Empty loadUrl(LoadUrlRequest request) {
        show(request.getBrowserId(), loader.load(request.getUrl()));
        return Empty.getDefaultInstance();
    }

    /** Submits {@code form} in the browser, as a click on its submit line does. */
    void submit(BrowserId browserId, Form form) {
        show(browserId, loader.submit(form));
    }

    private void show(BrowserId browserId, Page page) {
        browsers.get(browserId).show(page);
        log.loaded(page);
    }
}
