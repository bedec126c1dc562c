package com.teamdev.jxbrowser.browser.callback;

import com.teamdev.jxbrowser.callback.Callback;

/**
 * The base of the callbacks of a {@link com.teamdev.jxbrowser.browser.Browser}.
 */
public interface BrowserCallback extends Callback {
}
