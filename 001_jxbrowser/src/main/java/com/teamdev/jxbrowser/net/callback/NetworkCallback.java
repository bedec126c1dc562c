package com.teamdev.jxbrowser.net.callback;

import com.teamdev.jxbrowser.callback.Callback;

/**
 * The base of the callbacks of a {@link com.teamdev.jxbrowser.net.Network}.
 */
public interface NetworkCallback extends Callback {
}
