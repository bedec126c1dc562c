/*
 * On macOS under Java 9 and later, reuses the parent's raw-handle lookup but returns the native
 * handle of the glass window's view.
 */
package com.teamdev.jxbrowser.view.javafx.internal.java9.platform;

import com.teamdev.jxbrowser.view.javafx.internal.java9.PlatformImpl;

import java.io.File;
import java.util.Optional;

import javafx.stage.Window;

/**
 * Platform-specific implementation for Mac OS X.
 */
public final class PlatformImplMac extends PlatformImpl {

    public PlatformImplMac(File chromiumDir) {
        super(chromiumDir);
    }

    @Override
    public Optional<Long> getPlatformNativeHandle(Window window) {
        return getPlatformWindow(window).map(platformWindow -> platformWindow.getView().getNativeView());
    }
}
