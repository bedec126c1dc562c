package com.teamdev.jxbrowser.browser.internal.callback;

import com.teamdev.jxbrowser.browser.internal.rpc.UpdateSurface;
import com.teamdev.jxbrowser.callback.SyncCallback;

/**
 * macOS: a new frame of a view is in the IOSurface of the named mach service.
 */
@FunctionalInterface
public interface UpdateSurfaceCallback
        extends SyncCallback<UpdateSurface.Request, UpdateSurface.Response>,
                BrowserWidgetCallback {
}
