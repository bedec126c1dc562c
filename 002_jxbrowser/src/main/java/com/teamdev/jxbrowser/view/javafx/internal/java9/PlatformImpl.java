/*
 * Supplies the JavaFX platform services for Java 9 and later by reaching internal JavaFX classes
 * through reflection. Focus traversal is queued through the inherited runLater and calls
 * NodeAccessor.traverse. An embedded window's outer object is found through its host. The native
 * handle comes from the glass window whose raw handle matches the stage peer's raw handle, and the
 * macOS subclass reuses that lookup. DPI awareness is reported for every platform except Linux.
 */
package com.teamdev.jxbrowser.view.javafx.internal.java9;

import com.sun.javafx.scene.NodeHelper;
import com.sun.javafx.scene.traversal.Direction;
import com.sun.javafx.tk.TKStage;
import com.teamdev.jxbrowser.internal.util.ReflectionUtil;
import com.teamdev.jxbrowser.logging.Logger;
import com.teamdev.jxbrowser.os.Environment;
import com.teamdev.jxbrowser.view.javafx.internal.Platform;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Optional;

import javafx.scene.Node;
import javafx.stage.Window;

/**
 * General platform-specific implementation for Java 9 and above.
 */
public class PlatformImpl extends Platform {

    public PlatformImpl(File chromiumDir) {
        super(chromiumDir);
    }

    /**
     * Traverses the focus from the specified {@link Node}.
     */
    @Override
    public final void traverseFocus(Node node, Direction direction) {
        // The traversal is queued through runLater rather than run directly in the caller.
        runLater(() -> {
            NodeHelper.NodeAccessor nodeAccessor = NodeHelper.getNodeAccessor();
            Method traverse = ReflectionUtil.getMethod(NodeHelper.NodeAccessor.class, "traverse", Node.class,
                    Direction.class);
            ReflectionUtil.invoke(nodeAccessor, traverse, node, direction);
        });
    }

    @Override
    public Optional<Object> getEmbeddedOuter(Window window) {
        try {
            // If the runtime window class has no public getHost, the exception is caught and the
            // result is empty.
            Method getHost = window.getClass().getMethod("getHost");
            Object host = getHost.invoke(window);

            // this$0 is the field through which an inner class instance holds its enclosing
            // instance, so the result is the object that owns the host.
            Field outerField = host.getClass().getDeclaredField("this$0");
            outerField.setAccessible(true);
            return Optional.ofNullable(outerField.get(host));
        } catch (Exception e) {
            return Optional.empty();
        }
    }

    protected final Optional<com.sun.glass.ui.Window> getPlatformWindow(Window window) {
        try {
            // getPeer is static, so it is invoked with a null target.
            Method getPeer = ReflectionUtil.getMethod("com.sun.javafx.stage.WindowHelper", "getPeer", Window.class);
            TKStage tkStage = (TKStage) ReflectionUtil.invoke(null, getPeer, window);
            Method getRawHandle = ReflectionUtil.getMethod(TKStage.class, "getRawHandle");
            Long rawHandle = (Long) ReflectionUtil.invoke(tkStage, getRawHandle);

            // Finds the glass window whose raw handle matches the stage's one.
            List<com.sun.glass.ui.Window> windows = com.sun.glass.ui.Window.getWindows();
            Method getPlatformRawHandle = ReflectionUtil.getMethod(com.sun.glass.ui.Window.class, "getRawHandle");
            for (com.sun.glass.ui.Window platformWindow : windows) {
                Object platformRawHandle = ReflectionUtil.invoke(platformWindow, getPlatformRawHandle);
                // Long.equals compares by value, so a stage whose raw handle is 42L matches the
                // glass window whose getRawHandle also returns 42L; a null platform handle throws
                // and is logged below.
                if (platformRawHandle.equals(rawHandle)) {
                    return Optional.of(platformWindow);
                }
            }
        } catch (Throwable e) {
            Logger.warn("Failed to get native window", e);
        }

        // Reached when no glass window matches, or after a logged failure.
        return Optional.empty();
    }

    /**
     * Returns a platform native handle of the given {@link Window}.
     */
    @Override
    public Optional<Long> getPlatformNativeHandle(Window window) {
        // If getNativeWindow returns null, Optional.map yields an empty result.
        return getPlatformWindow(window).map(com.sun.glass.ui.Window::getNativeWindow);
    }

    @Override
    public final boolean isDpiAware(double deviceScaleFactor) {
        // The scale factor argument is ignored; only the operating system decides.
        return !Environment.isLinux();
    }
}
