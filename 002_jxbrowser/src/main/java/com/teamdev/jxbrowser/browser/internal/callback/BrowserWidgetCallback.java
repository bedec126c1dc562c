package com.teamdev.jxbrowser.browser.internal.callback;

import com.teamdev.jxbrowser.callback.Callback;

/**
 * A callback of a browser's view.
 */
public interface BrowserWidgetCallback extends Callback {
}
