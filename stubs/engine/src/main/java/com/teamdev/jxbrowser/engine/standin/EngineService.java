// Stands in for the browser engine: the rpc.Engine service.
package com.teamdev.jxbrowser.engine.standin;

import com.teamdev.jxbrowser.internal.rpc.EngineId;

/** {@code rpc.Engine}: creates browsers. */
final class EngineService {

    private final Browsers browsers;

    EngineService(Browsers browsers) {
        this.browsers = browsers;
    }

    void registerIn(Services services) {
        services.unary("rpc.Engine.CreateBrowser", EngineId.parser(), engine -> browsers.create(engine).id());
    }
}
