package com.teamdev.jxbrowser.browser.internal.callback;

import com.teamdev.jxbrowser.browser.internal.rpc.PaintContents;
import com.teamdev.jxbrowser.callback.SyncCallback;

/**
 * Takes a frame of a web dialog from the engine's shared memory, as {@link PaintCallback} does for
 * a view.
 */
@FunctionalInterface
public interface PaintWebDialogCallback
        extends SyncCallback<PaintContents.Request, PaintContents.Response>, WebDialogCallback {
}
