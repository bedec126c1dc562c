/*
 * Disables drag and drop for one browser by sending that browser's ID to the engine, over a
 * service connection made from the engine's connection.
 */
package com.teamdev.jxbrowser.browser.internal;

import com.teamdev.jxbrowser.browser.DragAndDrop;
import com.teamdev.jxbrowser.browser.internal.rpc.DragAndDropStub;
import com.teamdev.jxbrowser.internal.rpc.ServiceConnectionImpl;

/**
 * The drag and drop of a browser, set in the engine.
 */
final class DragAndDropImpl implements DragAndDrop {

    private final BrowserImpl browser;
    /**
     * Made in the constructor. BrowserImpl.dragAndDrop creates a new instance, and so a new
     * connection, on each call.
     */
    private final ServiceConnectionImpl<DragAndDropStub> rpc;

    DragAndDropImpl(BrowserImpl browser) {
        this.browser = browser;
        this.rpc = new ServiceConnectionImpl<>(browser.id(), browser.engine().connection(),
                                               DragAndDropStub::new);
    }

    @Override
    public void disable() {
        // The request is the browser ID alone.
        rpc.invoke(rpc.stub()::disable, browser.id());
    }
}
