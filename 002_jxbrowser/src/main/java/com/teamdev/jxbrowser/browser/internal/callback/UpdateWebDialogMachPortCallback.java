package com.teamdev.jxbrowser.browser.internal.callback;

import com.teamdev.jxbrowser.browser.internal.rpc.UpdateDialogMachPort;
import com.teamdev.jxbrowser.callback.SyncCallback;

/**
 * macOS: as {@link UpdateMachPortCallback}, for a web dialog.
 */
@FunctionalInterface
public interface UpdateWebDialogMachPortCallback
        extends SyncCallback<UpdateDialogMachPort.Request, UpdateDialogMachPort.Response>,
                WebDialogCallback {
}
