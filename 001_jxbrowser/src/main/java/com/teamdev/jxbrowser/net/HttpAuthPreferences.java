package com.teamdev.jxbrowser.net;

/**
 * The HTTP authentication preferences of a {@link Network}.
 */
public interface HttpAuthPreferences {
}
