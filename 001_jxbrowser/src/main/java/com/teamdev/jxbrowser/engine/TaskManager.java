package com.teamdev.jxbrowser.engine;

/**
 * The engine's task manager window, which lists its processes.
 */
public interface TaskManager {

    /**
     * Shows the window, or brings it to the front when it is shown.
     */
    void show();

    /**
     * Hides the window. Does nothing when it is hidden.
     */
    void hide();
}
