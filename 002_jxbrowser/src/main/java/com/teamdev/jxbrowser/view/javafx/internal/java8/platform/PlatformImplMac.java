/*
 * Reads the native handle of a JavaFX window on macOS under Java 8 through reflection: stage peer,
 * then glass platform window, then its view, then the view's native value. Unlike the Linux
 * variant, the handle comes from the view rather than the window. Any failure in the chain is
 * logged and yields an empty Optional.
 */
package com.teamdev.jxbrowser.view.javafx.internal.java8.platform;

import com.sun.javafx.tk.TKStage;
import com.teamdev.jxbrowser.logging.Logger;
import com.teamdev.jxbrowser.view.javafx.internal.java8.PlatformImpl;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Optional;

import javafx.stage.Window;

/**
 * Platform-specific implementation for Mac OS X.
 */
public final class PlatformImplMac extends PlatformImpl {

    public PlatformImplMac(File chromiumDir) {
        super(chromiumDir);
    }

    /**
     * Returns a platform native handle of the given {@link Window}.
     */
    @Override
    public Optional<Long> getPlatformNativeHandle(Window window) {
        try {
            TKStage tkStage = window.impl_getPeer();
            Method getPlatformWindow = tkStage.getClass().getDeclaredMethod(
                    "getPlatformWindow");
            getPlatformWindow.setAccessible(true);

            Object platformWindow = getPlatformWindow.invoke(tkStage);

            // The window's view is fetched first because the native handle returned here belongs
            // to the view.
            Method getView = platformWindow.getClass().getMethod(
                    "getView");
            getView.setAccessible(true);

            Object view = getView.invoke(platformWindow);

            Method getNativeView = view.getClass().getMethod(
                    "getNativeView");
            getNativeView.setAccessible(true);

            Object nativeView = getNativeView.invoke(view);

            // A null native view gives an empty Optional instead of an exception; a non-Long value
            // throws ClassCastException, which the catch turns into empty.
            return Optional.ofNullable((Long) nativeView);
        } catch (Throwable e) {
            Logger.warn("Failed to get native window", e);
            return Optional.empty();
        }
    }
}
