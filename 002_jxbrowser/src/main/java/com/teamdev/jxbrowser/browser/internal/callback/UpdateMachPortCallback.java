package com.teamdev.jxbrowser.browser.internal.callback;

import com.teamdev.jxbrowser.browser.internal.rpc.UpdateMachPort;
import com.teamdev.jxbrowser.callback.SyncCallback;

/**
 * macOS: names the mach service through which a view's IOSurface is reached. The response tells
 * whether the view could connect to it.
 */
@FunctionalInterface
public interface UpdateMachPortCallback
        extends SyncCallback<UpdateMachPort.Request, UpdateMachPort.Response>,
                BrowserWidgetCallback {
}
