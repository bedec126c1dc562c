package com.teamdev.jxbrowser.view.javafx.internal;

import com.sun.javafx.scene.traversal.Direction;
import com.teamdev.jxbrowser.deps.com.google.common.base.Preconditions;
import com.teamdev.jxbrowser.internal.AWTHelperLibrary;
import com.teamdev.jxbrowser.os.Environment;
import com.teamdev.jxbrowser.view.javafx.internal.java9.PlatformImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javafx.collections.ObservableList;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.stage.FileChooser;
import javafx.stage.Window;

import javax.swing.SwingUtilities;

/**
 * A JavaFX Platform API with implementations for the different Java Platform versions.
 */
public abstract class Platform {

    /**
     * The singleton which provides the implementation of the JavaFX Platform API for the current JRE.
     */
    private static volatile Platform instance;

    /**
     * Used to load the AWT helper library when resolving handles of AWT windows.
     */
    private final File chromiumDir;

    /**
     * An abstraction of {@link javafx.application.Platform#runLater(Runnable)}.
     */
    public static void runLater(Runnable task) {
        javafx.application.Platform.runLater(task);
    }

    /**
     * An abstraction of {@link Node#getScene()} and {@link Scene#getWindow()}.
     */
    public static Window getWindow(Node node) {
        // Returns null for a null node, a node without a scene, or a scene without a window.
        if (node != null) {
            Scene scene = node.getScene();
            if (scene != null) {
                return scene.getWindow();
            }
        }
        return null;
    }

    /**
     * An abstraction for setting up the {@link FileChooser#getExtensionFilters()}.
     */
    public static void setupExtensionFilters(FileChooser fileChooser, String filterDescription,
                                             List<String> extensions) {
        ObservableList<FileChooser.ExtensionFilter> extensionFilters = fileChooser.getExtensionFilters();

        // Setup the file dialog flavour based on the provided filter:
        if (!extensions.isEmpty()) {
            List<String> javaFxExtensions = new ArrayList<>();
            for (String e : extensions) {
                String javaFxExtension = "*." + e;
                javaFxExtensions.add(javaFxExtension);
            }
            FileChooser.ExtensionFilter extensionFilter = new FileChooser.ExtensionFilter(filterDescription,
                                                                  javaFxExtensions
            );
            extensionFilters.add(extensionFilter);
            fileChooser.setSelectedExtensionFilter(extensionFilter);
        }

        // Setup the flavour for all files:
        FileChooser.ExtensionFilter allFilesFilter = new FileChooser.ExtensionFilter("All files", "*.*");
        extensionFilters.add(allFilesFilter);
    }

    protected Platform(File chromiumDir) {
        this.chromiumDir = chromiumDir;
    }

    /**
     * In the comments below the following naming convention is used:
     * <ul>
     * <li>Embedded: the Java Platform 8 and the platform-dependent APIs in the embedded
     *               scenario</li>
     * <li>Component: the Java Platform 9+ and the platform-dependent APIs in the embedded
     *                scenario</li>
     * </ul>
     */
    static Platform getInstance(File chromiumDir) {
        // Double-checked locking on a volatile field creates the instance once. The chromiumDir of
        // the first caller wins, and later arguments are ignored.
        if (instance == null) {
            synchronized (Platform.class) {
                if (instance == null) {
                    instance = newInstance(chromiumDir);
                }
            }
        }
        return instance;
    }

    /**
     * Picks an implementation by OS. On any other OS the result is null, and getInstance would
     * return null. The JavaFX 8 implementations are left out: they need JavaFX 8's internals, absent
     * from the JavaFX that runs on Java 17.
     */
    private static Platform newInstance(File chromiumDir) {
        Platform result = null;
        if (Environment.isWindows()) {
            // Implementation for the Component Java Platform 9+ on Windows:
            result = new PlatformImpl(chromiumDir);
        }
        if (Environment.isMac()) {
            // Implementation for the Component Java Platform 9+ on macOS:
            result = new com.teamdev.jxbrowser.view.javafx.internal.java9.platform
                    .PlatformImplMac(
                    chromiumDir);
        }
        if (Environment.isLinux()) {
            // Implementation for the Component Java Platform 9+ on Linux:
            result = new PlatformImpl(chromiumDir);
        }
        return result;
    }

    /**
     * An abstraction over the platform specific methods for a JavaFX stage-aware component traverses the focus
     * to the next or previous node.
     */
    public abstract void traverseFocus(Node node, Direction dir);

    public abstract boolean isDpiAware(double deviceScaleFactor);

    /**
     * @return the native window handle of the provided <code>Window</code> (i.e. the native handle of the window where the
     * JavaFX stage is embedded).
     * @throws IllegalArgumentException if the window is not shown
     * @throws IllegalStateException if the native handle could not be retrieved
     */
    long nativeHandle(Window window) {
        // Unlike findNativeHandle, a missing handle is an error here rather than an empty result.
        return findNativeHandle(window)
                .orElseThrow(() -> new IllegalStateException(
                        "Failed to get native window handle"));
    }

    /**
     * The window must be non-null and showing. A stage embedded in a JFXPanel resolves to the
     * enclosing AWT window's handle. Other windows use the platform-specific lookup, which is also
     * the fallback when the panel has no AWT ancestor.
     */
    Optional<Long> findNativeHandle(Window window) {
        Preconditions.checkNotNull(window);
        Preconditions.checkArgument(window.isShowing(), "Window must be shown");
        JFXPanel fxPanel = getFxPanel(window);
        if (fxPanel != null) {
            java.awt.Window awtWindow = SwingUtilities.getWindowAncestor(fxPanel);
            if (awtWindow != null) {
                return getPlatformNativeHandle(awtWindow);
            }
        }
        return getPlatformNativeHandle(window);
    }

    private Optional<Long> getPlatformNativeHandle(java.awt.Window window) {
        long handle = AWTHelperLibrary.getInstance(chromiumDir)
                                      .getWindowHandle(window);
        // A zero handle means the helper found none, so it is reported as empty.
        return handle == 0 ? Optional.empty() : Optional.of(handle);
    }

    /**
     * @return the native window handle of the provided <code>window</code>
     */
    protected abstract Optional<Long> getPlatformNativeHandle(Window window);

    /**
     * Returns the {@code JFXPanel} in which the provided <code>window</code> is embedded,
     * or <code>null</code> if the window is not embedded into a {@code JFXPanel}.
     */
    JFXPanel getFxPanel(Window window) {
        // Returns null when the window has no embedding outer or the outer object is not a
        // JFXPanel.
        Object outer = getEmbeddedOuter(window).orElse(null);
        if (outer instanceof JFXPanel) {
            return (JFXPanel) outer;
        }
        return null;
    }

    public abstract Optional<Object> getEmbeddedOuter(Window window);
}
