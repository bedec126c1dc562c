package com.teamdev.jxbrowser.internal;

import com.teamdev.jxbrowser.internal.util.Preconditions;

import java.awt.Window;
import java.io.File;

/**
 * The native handles of AWT windows, for the views that sit in a Swing window (e.g. a JavaFX
 * scene in a {@code JFXPanel}).
 *
 * <p>It is written in Java, as {@link ToolkitLibrary} is, and AWT does not give out the native
 * handles of its windows: every window has none, {@code 0}.
 */
public final class AWTHelperLibrary {

    private static final AWTHelperLibrary instance = new AWTHelperLibrary();

    private AWTHelperLibrary() {
    }

    /**
     * Returns the library for the binaries in {@code chromiumDir}.
     */
    public static AWTHelperLibrary getInstance(File chromiumDir) {
        Preconditions.checkNotNull(chromiumDir);
        return instance;
    }

    /**
     * Returns the native handle of {@code window}, or {@code 0} if it has none.
     */
    public long getWindowHandle(Window window) {
        Preconditions.checkNotNull(window);
        return 0;
    }
}
