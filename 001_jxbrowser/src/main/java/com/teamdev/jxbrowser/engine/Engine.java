package com.teamdev.jxbrowser.engine;

import com.teamdev.jxbrowser.Closeable;
import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.engine.internal.EngineImpl;
import com.teamdev.jxbrowser.net.Network;

/**
 * A running browser engine: a Chromium process that this library started and talks to.
 *
 * <p>Closing the engine closes its browsers and ends the process.
 */
public interface Engine extends Closeable {

    /**
     * Delivers the Chromium binaries to the options' Chromium directory when needed (see
     * {@link ChromiumBinaries}), starts the Chromium process and connects to it.
     *
     * @throws ChromiumBinariesDeliveryException if the binaries cannot be delivered
     * @throws IllegalStateException             if the process does not start or connect
     */
    static Engine newInstance(EngineOptions options) {
        return EngineImpl.newInstance(options);
    }

    /**
     * Creates a new browser.
     */
    Browser newBrowser();

    /**
     * The network of the engine's default profile.
     */
    Network network();

    TaskManager taskManager();
}
