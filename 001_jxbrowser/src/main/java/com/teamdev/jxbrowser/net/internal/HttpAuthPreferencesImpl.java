package com.teamdev.jxbrowser.net.internal;

import com.teamdev.jxbrowser.internal.CloseableImpl;
import com.teamdev.jxbrowser.internal.Preconditions;
import com.teamdev.jxbrowser.net.HttpAuthPreferences;

/**
 * The HTTP authentication preferences of a network; closed with it.
 */
final class HttpAuthPreferencesImpl extends CloseableImpl implements HttpAuthPreferences {

    HttpAuthPreferencesImpl(NetworkImpl network) {
        Preconditions.checkNotNull(network);
    }
}
