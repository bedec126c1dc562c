package com.teamdev.jxbrowser.browser.internal.callback;

import com.teamdev.jxbrowser.browser.internal.rpc.UpdateDialogSurface;
import com.teamdev.jxbrowser.callback.SyncCallback;

/**
 * macOS: as {@link UpdateSurfaceCallback}, for a web dialog.
 */
@FunctionalInterface
public interface UpdateWebDialogSurfaceCallback
        extends SyncCallback<UpdateDialogSurface.Request, UpdateDialogSurface.Response>,
                WebDialogCallback {
}
