package com.teamdev.jxbrowser.menu;

/**
 * An item that the page adds to its context menu.
 */
public interface CustomContextMenuItem {

    /**
     * The text of the item.
     */
    default String text() {
        return com.teamdev.jxbrowser.browser.internal.rpc.CustomContextMenuItem.cast(this)
                                                                                .getText();
    }
}
