/*
 * Reads the native window handle of a JavaFX window on Linux under Java 8 by walking reflectively
 * from the stage peer to its glass platform window and then to that window's native value. Any
 * failure along this chain is logged as a warning and turns into an empty Optional, so callers
 * never see an exception.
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
 * Platform-specific implementation for Linux.
 */
public final class PlatformImplLinux extends PlatformImpl {

    public PlatformImplLinux(File chromiumDir) {
        super(chromiumDir);
    }

    /**
     * Returns a platform native handle of the given {@link Window}.
     */
    @Override
    public Optional<Long> getPlatformNativeHandle(Window window) {
        try {
            // If the peer is null, the following getClass call throws, and the catch below returns
            // empty.
            TKStage tkStage = window.impl_getPeer();

            // getDeclaredMethod searches only the peer's own runtime class, so the method must be
            // declared there; setAccessible lets a non-public method be invoked.
            Method getPlatformWindow = tkStage.getClass().getDeclaredMethod(
                    "getPlatformWindow");
            getPlatformWindow.setAccessible(true);

            Object platformWindow = getPlatformWindow.invoke(tkStage);

            // getMethod finds public methods, inherited ones included.
            Method getNativeWindow = platformWindow.getClass().getMethod(
                    "getNativeWindow");
            getNativeWindow.setAccessible(true);

            Object nativeWindow = getNativeWindow.invoke(platformWindow);

            // On Linux the "getNativeWindow()" method returns the handle value.
            return Optional.ofNullable((Long) nativeWindow);
        } catch (Throwable e) {
            // Catching Throwable also covers a ClassCastException when the value is not a Long.
            Logger.warn("Failed to get native window handle.", e);
            return Optional.empty();
        }
    }
}
