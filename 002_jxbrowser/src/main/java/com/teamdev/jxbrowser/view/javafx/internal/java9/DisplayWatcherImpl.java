/*
 * Notifies the inherited display logic when a JavaFX window moves, becomes visible or changes its
 * render scale on Java 9 and later. The renderScaleX and renderScaleY properties are reached
 * through reflection by method name, so the same lookup runs in both watchWindow and
 * unwatchWindow. Position and showing changes call updateDisplay with no argument, while scale
 * changes pass the new scale value. Each listener is a single instance reused across properties,
 * so removal matches what was added.
 */
package com.teamdev.jxbrowser.view.javafx.internal.java9;

import com.teamdev.jxbrowser.internal.ToolkitLibrary;
import com.teamdev.jxbrowser.internal.util.ReflectionUtil;
import com.teamdev.jxbrowser.view.javafx.internal.DisplayWatcher;
import com.teamdev.jxbrowser.view.javafx.internal.Platform;

import java.lang.reflect.Method;

import javafx.beans.property.DoubleProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.stage.Window;

/**
 * @see DisplayWatcher
 */
@SuppressWarnings("CodeBlock2Expr")
public final class DisplayWatcherImpl extends DisplayWatcher {

    /**
     * One listener is attached to both the X and Y render scale properties.
     */
    private final ChangeListener<Number> scaleFactorListener;
    private final WindowLocationListener windowLocationListener = new WindowLocationListener();
    private final WindowShowingListener windowShowingListener;

    public DisplayWatcherImpl(ToolkitLibrary toolkitLibrary, Platform platform,
                              Observer observer) {
        super(toolkitLibrary, platform, observer);
        scaleFactorListener = new ScaleFactorListener();
        windowShowingListener = new WindowShowingListener();
    }

    @Override
    protected void watchWindow(Window window) {
        window.xProperty().addListener(windowLocationListener);
        window.yProperty().addListener(windowLocationListener);
        // The methods are looked up by name on the Window class each time a window is watched;
        // nothing is cached.
        Method renderScaleXProperty = ReflectionUtil.getMethod(Window.class, "renderScaleXProperty");
        Method renderScaleYProperty = ReflectionUtil.getMethod(Window.class, "renderScaleYProperty");

        DoubleProperty scaleXProperty = (DoubleProperty) ReflectionUtil.invoke(window, renderScaleXProperty);
        DoubleProperty scaleYProperty = (DoubleProperty) ReflectionUtil.invoke(window, renderScaleYProperty);
        // Because both axes share one listener, a change on either axis reports that axis' value;
        // for example, X going from 1.0 to 1.5 leads to updateDisplay(1.5).
        scaleXProperty.addListener(scaleFactorListener);
        scaleYProperty.addListener(scaleFactorListener);
        window.showingProperty().addListener(windowShowingListener);
    }

    @Override
    protected void unwatchWindow(Window window) {
        window.xProperty().removeListener(windowLocationListener);
        window.yProperty().removeListener(windowLocationListener);

        // The same reflective lookup as in watchWindow is repeated so that the listeners are
        // removed from the very properties they were added to.
        Method renderScaleXProperty = ReflectionUtil.getMethod(Window.class, "renderScaleXProperty");
        Method renderScaleYProperty = ReflectionUtil.getMethod(Window.class, "renderScaleYProperty");

        DoubleProperty scaleXProperty = (DoubleProperty) ReflectionUtil.invoke(window, renderScaleXProperty);
        DoubleProperty scaleYProperty = (DoubleProperty) ReflectionUtil.invoke(window, renderScaleYProperty);
        scaleXProperty.removeListener(scaleFactorListener);
        scaleYProperty.removeListener(scaleFactorListener);

        window.showingProperty().removeListener(windowShowingListener);
    }

    private class WindowLocationListener implements ChangeListener<Number> {
        @Override
        public void changed(ObservableValue<? extends Number> observable, Number oldValue,
                            Number newValue) {
            updateDisplay();
        }
    }

    private class ScaleFactorListener implements ChangeListener<Number> {
        @Override
        public void changed(ObservableValue<? extends Number> observable, Number oldValue,
                            Number newValue) {
            // Only the changed axis' new value is passed on; the other axis is not consulted.
            updateDisplay(newValue.doubleValue());
        }
    }

    private class WindowShowingListener implements ChangeListener<Boolean> {
        @Override
        public void changed(ObservableValue<? extends Boolean> observable,
                            Boolean oldValue, Boolean newValue) {
            // Only the transition to shown (true) refreshes the display; hiding does nothing.
            if (newValue) {
                updateDisplay();
            }
        }
    }
}
