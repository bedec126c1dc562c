package com.teamdev.jxbrowser.browser.internal.callback;

import com.teamdev.jxbrowser.callback.Callback;

/**
 * A callback of a web dialog.
 */
public interface WebDialogCallback extends Callback {
}
