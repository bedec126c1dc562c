package com.teamdev.jxbrowser.browser.navigation;

/**
 * Loads pages in a browser.
 */
public interface Navigation {

    /**
     * Asks the engine to load the given URL.
     */
    void loadUrl(String url);
}
