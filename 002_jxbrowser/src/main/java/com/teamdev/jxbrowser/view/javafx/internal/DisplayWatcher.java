/*
 * Tracks which display a JavaFX window is on and reports changes to an Observer. A caller attaches
 * a window, and the platform subclass hooks it in watchWindow and calls updateDisplay when the
 * display may have changed. notifyDisplayChanged passes on a new Display only when its id differs
 * from the last one. The attached window and the last display are shared mutable state, and detach
 * unhooks the window so that another can be attached.
 */
package com.teamdev.jxbrowser.view.javafx.internal;

import com.teamdev.jxbrowser.deps.com.google.common.base.Preconditions;
import com.teamdev.jxbrowser.internal.Display;
import com.teamdev.jxbrowser.internal.ToolkitLibrary;
import com.teamdev.jxbrowser.os.Environment;
import com.teamdev.jxbrowser.view.javafx.internal.java8.DisplayWatcherImpl;

import javafx.stage.Window;

import javax.annotation.Nullable;

public abstract class DisplayWatcher {

    private final Platform platform;
    private final Observer observer;
    private final ToolkitLibrary toolkitLibrary;
    private Window window;
    @Nullable
    private Display display;

    protected DisplayWatcher(ToolkitLibrary toolkitLibrary, Platform platform, Observer observer) {
        this.observer = observer;
        this.toolkitLibrary = toolkitLibrary;
        this.platform = platform;
    }

    /**
     * Linux is checked before the Java version, so Linux gets its own watcher on any JRE.
     * Elsewhere, JRE 8 and later runtimes get separate implementations.
     */
    static DisplayWatcher newInstance(ToolkitLibrary toolkitLibrary, Platform platform,
                                      Observer observer) {
        if (Environment.isLinux()) {
            return new DisplayWatcherLinux(toolkitLibrary, platform, observer);
        }
        if (Environment.isJre8()) {
            return new DisplayWatcherImpl(toolkitLibrary, platform, observer);
        }
        return new com.teamdev.jxbrowser.view.javafx.internal.java9.DisplayWatcherImpl(
                toolkitLibrary, platform, observer);
    }

    /**
     * Attaching the same window again does nothing. Attaching a different window while one is
     * attached throws, so detach must come first.
     */
    public final void attach(Window window) {
        Preconditions.checkNotNull(window);
        if (isAttached()) {
            if (this.window != window) {
                throw new IllegalStateException("DisplayWatcher must be detached");
            }
        } else {
            this.window = window;
            watchWindow(this.window);
        }
    }

    public final void detach() {
        if (isAttached()) {
            unwatchWindow(window);
            window = null;
        }
    }

    protected abstract void watchWindow(Window window);

    protected abstract void unwatchWindow(Window window);

    protected void updateDisplay() {
        // This reads the attached window with no null check. A hidden window, or one without a
        // native handle, yields no update. Otherwise both the display id and its scale factor are
        // queried from the native library.
        if (!window.isShowing()) {
            return;
        }
        platform.findNativeHandle(window).ifPresent(windowHandle -> {
            String displayId = toolkitLibrary.getDisplayIdForWindow(windowHandle);
            double scaleFactor = toolkitLibrary.getScaleFactorForDisplay(displayId);
            notifyDisplayChanged(displayId, scaleFactor);
        });
    }

    /**
     * Uses the given scale factor instead of querying one, and passes it together with the window
     * handle to resolve the display id.
     */
    protected void updateDisplay(double deviceScaleFactor) {
        if (!window.isShowing()) {
            return;
        }
        platform.findNativeHandle(window).ifPresent(windowHandle -> {
            String displayId =
                    toolkitLibrary.getDisplayIdForWindowAndScale(windowHandle, deviceScaleFactor);
            notifyDisplayChanged(displayId, deviceScaleFactor);
        });
    }

    protected void notifyDisplayChanged(String displayId, double deviceScaleFactor) {
        if (isDisplayChanged(displayId)) {
            display = new Display(displayId, deviceScaleFactor);
            observer.onDisplayChanged(display);
        }
    }

    private boolean isAttached() {
        return window != null;
    }

    /**
     * Only the id is compared. A new scale factor on the same display id produces no notification
     * and leaves the stored Display as it was. The first call always notifies because display
     * starts as null.
     */
    private boolean isDisplayChanged(String newDisplayId) {
        return display == null || !display.id().equals(newDisplayId);
    }

    public interface Observer {

        void onDisplayChanged(Display display);
    }
}
