/*
 * Linux watcher whose four hooks are all empty. Attach and detach only record the window, and this
 * class never starts a display query or reports a display change.
 */
package com.teamdev.jxbrowser.view.javafx.internal;

import com.teamdev.jxbrowser.internal.ToolkitLibrary;

import javafx.stage.Window;

public final class DisplayWatcherLinux extends DisplayWatcher {

    DisplayWatcherLinux(ToolkitLibrary toolkitLibrary, Platform platform, Observer observer) {
        super(toolkitLibrary, platform, observer);
    }

    @Override
    protected void watchWindow(Window window) {

    }

    @Override
    protected void unwatchWindow(Window window) {

    }

    @Override
    protected void updateDisplay() {

    }

    @Override
    protected void updateDisplay(double deviceScaleFactor) {

    }
}
