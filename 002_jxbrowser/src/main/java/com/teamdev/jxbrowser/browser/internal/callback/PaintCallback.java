package com.teamdev.jxbrowser.browser.internal.callback;

import com.teamdev.jxbrowser.browser.internal.rpc.Paint;
import com.teamdev.jxbrowser.callback.SyncCallback;

/**
 * Takes a frame of a browser's view from the engine's shared memory. The engine reuses the memory
 * once the callback answers.
 */
@FunctionalInterface
public interface PaintCallback
        extends SyncCallback<Paint.Request, Paint.Response>, BrowserWidgetCallback {
}
