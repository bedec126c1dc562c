/*
 * Links an off-screen render widget to the JavaFX window that holds it. A move on either axis
 * recomputes the widget's bounds, a change in showing state shows or hides it, and on a Stage,
 * iconifying minimizes or restores the browser widget. Only one window is watched at a time.
 * attach is ignored while a window is watched, so detach must come first to switch windows.
 */
package com.teamdev.jxbrowser.view.javafx.internal;

import com.teamdev.jxbrowser.deps.com.google.common.base.Preconditions;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.stage.Stage;
import javafx.stage.Window;

import javax.annotation.Nullable;

final class OffScreenWindowListeners {

    private final OffScreenRenderWidget widget;
    private final WindowLocationListener locationListener;
    private final WindowShowingListener showingListener;
    private final WindowIconifiedListener iconifiedListener;
    /**
     * Null when no window is watched, which is the state that attach and detach check.
     */
    @Nullable
    private Window observedWindow;

    private OffScreenWindowListeners(OffScreenRenderWidget widget) {
        this.widget = widget;
        locationListener = new WindowLocationListener();
        showingListener = new WindowShowingListener();
        iconifiedListener = new WindowIconifiedListener();
    }

    static OffScreenWindowListeners newInstance(OffScreenRenderWidget widget) {
        Preconditions.checkNotNull(widget);
        return new OffScreenWindowListeners(widget);
    }

    void attach(Window window) {
        // A different window passed while one is watched is ignored, not swapped in.
        if (observedWindow == null) {
            addListeners(window);
        }
    }

    /**
     * Removes the listeners from the observed window, so that another can be attached. Does nothing
     * when no window was attached.
     */
    void detach() {
        if (observedWindow != null) {
            removeListeners();
        }
    }

    private void addListeners(Window window) {
        observedWindow = window;
        // One listener serves both axes, so a move that changes x and y asks for a bounds update
        // twice.
        window.xProperty().addListener(locationListener);
        window.yProperty().addListener(locationListener);
        window.showingProperty().addListener(showingListener);
        // Only a Stage has an iconified property, so other windows never cause minimize or
        // restore.
        if (window instanceof Stage) {
            ((Stage) window).iconifiedProperty().addListener(iconifiedListener);
        }
    }

    private void removeListeners() {
        // Holds whenever this is reached through detach, which checks for null first.
        Preconditions.checkNotNull(observedWindow);
        observedWindow.xProperty().removeListener(locationListener);
        observedWindow.yProperty().removeListener(locationListener);
        observedWindow.showingProperty().removeListener(showingListener);
        if (observedWindow instanceof Stage) {
            ((Stage) observedWindow).iconifiedProperty().removeListener(iconifiedListener);
        }
        // Clearing the field lets a later attach take a new window.
        observedWindow = null;
    }

    private class WindowLocationListener implements ChangeListener<Number> {

        @Override
        public void changed(ObservableValue<? extends Number> observable,
                            Number oldValue, Number newValue) {
            // The new coordinate is ignored; the widget recomputes its own bounds.
            widget.notifyBoundsUpdated();
        }
    }

    private class WindowShowingListener implements ChangeListener<Boolean> {

        @Override
        public void changed(ObservableValue<? extends Boolean> observable,
                            Boolean oldValue, Boolean newValue) {
            // show and hide return early if the widget is already in that state.
            if (newValue) {
                widget.show();
            } else {
                widget.hide();
            }
        }
    }

    private class WindowIconifiedListener implements ChangeListener<Boolean> {

        @Override
        public void changed(ObservableValue<? extends Boolean> observable,
                            Boolean oldValue, Boolean newValue) {
            if (newValue) {
                widget.widget().minimize();
            } else {
                widget.widget().restore();
            }
        }
    }
}
