// Stands in for the browser engine: the rpc.Navigation service.
package com.teamdev.jxbrowser.engine.standin;

import com.google.protobuf.Empty;
import com.teamdev.jxbrowser.browser.internal.rpc.LoadUrlRequest;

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
        Browser browser = browsers.get(request.getBrowserId());
        Page page = loader.load(request.getUrl());
        browser.show(page);
        log.loaded(page);
        return Empty.getDefaultInstance();
    }
}
