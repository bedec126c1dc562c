package com.teamdev.jxbrowser.browser;

/**
 * Dragging and dropping content in and out of a browser.
 */
public interface DragAndDrop {

    /**
     * Disables drag and drop in the browser: its page neither starts drags nor accepts drops.
     */
    void disable();
}
