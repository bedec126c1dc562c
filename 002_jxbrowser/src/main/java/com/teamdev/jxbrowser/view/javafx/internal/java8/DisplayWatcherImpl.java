/*
 * Notifies the inherited display logic when a JavaFX window moves or becomes visible, by attaching
 * change listeners to the window's x, y and showing properties. watchWindow and unwatchWindow add
 * and remove the same listener instances, so a later unwatch detaches exactly what an earlier
 * watch attached. Both listeners end in a no-argument updateDisplay call.
 */
package com.teamdev.jxbrowser.view.javafx.internal.java8;

import com.teamdev.jxbrowser.internal.ToolkitLibrary;
import com.teamdev.jxbrowser.view.javafx.internal.DisplayWatcher;
import com.teamdev.jxbrowser.view.javafx.internal.Platform;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.stage.Window;

/**
 * @see DisplayWatcher
 */
@SuppressWarnings("CodeBlock2Expr")
public final class DisplayWatcherImpl extends DisplayWatcher {

    /**
     * One instance serves both the x and y properties, so removeListener in unwatchWindow can find
     * it again; a fresh instance per call would leave the old listener attached.
     */
    private final WindowLocationListener windowLocationListener = new WindowLocationListener();
    private final WindowShowingListener windowShowingListener = new WindowShowingListener();

    public DisplayWatcherImpl(ToolkitLibrary toolkitLibrary, Platform platform,
                              Observer observer) {
        super(toolkitLibrary, platform, observer);
    }

    @Override
    protected void watchWindow(Window window) {
        window.xProperty().addListener(windowLocationListener);
        window.yProperty().addListener(windowLocationListener);
        window.showingProperty().addListener(windowShowingListener);
    }

    @Override
    protected void unwatchWindow(Window window) {
        window.xProperty().removeListener(windowLocationListener);
        window.yProperty().removeListener(windowLocationListener);
        window.showingProperty().removeListener(windowShowingListener);
    }

    private class WindowLocationListener implements ChangeListener<Number> {
        @Override
        public void changed(ObservableValue<? extends Number> observable, Number oldValue,
                            Number newValue) {
            // Any change of either coordinate triggers the refresh, whatever the old and new
            // values are.
            updateDisplay();
        }
    }

    private class WindowShowingListener implements ChangeListener<Boolean> {
        @Override
        public void changed(ObservableValue<? extends Boolean> observable,
                            Boolean oldValue, Boolean newValue) {
            // Only the transition to shown (true) refreshes the display; hiding the window (false)
            // does nothing.
            if (newValue) {
                updateDisplay();
            }
        }
    }
}
