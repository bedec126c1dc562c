/*
 * Shows browser content through a native macOS IOSurface placed inside the native view of the
 * JavaFX window that holds this widget. The constructor gets the shared Platform and a new
 * IoSurface for the engine's Chromium directory. It registers callbacks that pass each mach port
 * and surface service name from Chromium to that surface. It also builds and shows a separate
 * IOSurface view for each web dialog Chromium opens. show, hide and notifyBoundsUpdated keep the
 * native surface's visibility and window-relative position in step with the widget. close drops
 * the dialog subscription and releases the surface.
 */
package com.teamdev.jxbrowser.view.javafx.internal;

import com.teamdev.jxbrowser.browser.internal.BrowserImpl;
import com.teamdev.jxbrowser.browser.internal.BrowserWidget;
import com.teamdev.jxbrowser.browser.internal.WebDialog;
import com.teamdev.jxbrowser.browser.internal.callback.UpdateMachPortCallback;
import com.teamdev.jxbrowser.browser.internal.callback.UpdateSurfaceCallback;
import com.teamdev.jxbrowser.browser.internal.rpc.UpdateMachPort;
import com.teamdev.jxbrowser.browser.internal.rpc.UpdateSurface;
import com.teamdev.jxbrowser.browser.internal.rpc.WebDialogCreated;
import com.teamdev.jxbrowser.event.Subscription;
import com.teamdev.jxbrowser.internal.IoSurface;
import com.teamdev.jxbrowser.internal.ToolkitLibrary;
import com.teamdev.jxbrowser.ui.Point;
import com.teamdev.jxbrowser.ui.Rect;

import java.awt.Insets;
import java.nio.file.Path;

import javafx.embed.swing.JFXPanel;
import javafx.geometry.Point2D;
import javafx.geometry.Rectangle2D;
import javafx.scene.Scene;
import javafx.stage.Window;

/**
 * Displays web browser contents by using macOS-specific IOSurfaces.
 *
 * <p>The mach port and surface updates received from the Chromium process are
 * passed to the native {@link IoSurface}, which is shown inside the native view
 * of the window that hosts this widget.
 */
public final class IoSurfaceRenderWidget extends OffScreenRenderWidget {

    /**
     * Shared Platform singleton, used to get the native view handle of a window and the JFXPanel
     * that may host it.
     */
    private final Platform platform;
    private final IoSurface ioSurface;
    /**
     * Kept so that close can stop creating dialog views for this widget.
     */
    private final Subscription webDialogCreated;

    /**
     * Creates a new instance with the provided browser widget.
     */
    public IoSurfaceRenderWidget(BrowserWidget widget) {
        super(widget);
        BrowserImpl browser = widget.browser();
        Path chromiumDir = browser.engine().options().chromiumDir();
        // getInstance builds the instance only on its first call, so later calls with a different
        // Chromium directory get the instance made by the first one.
        platform = Platform.getInstance(chromiumDir.toFile());
        ioSurface = new IoSurface(ToolkitLibrary.getInstance(chromiumDir));

        // The dialog view registers its own callbacks at once, but showing it waits for the JavaFX
        // thread; if the widget is not in a window by then, the dialog is never shown.
        webDialogCreated = widget.on(WebDialogCreated.class, event -> {
            WebDialog webDialog = new WebDialog(browser, event.getWebDialogId());
            IoSurfaceWebDialogView webDialogView = new IoSurfaceWebDialogView(this, webDialog);
            Platform.runLater(() -> getWindow().ifPresent(window -> {
                // nativeHandle requires a showing window and throws IllegalStateException when no
                // handle can be found.
                long nsViewId = platform.nativeHandle(window);
                webDialogView.show(nsViewId, event.getInitialBounds());
            }));
        });

        widget().set(
                UpdateMachPortCallback.class,
                params -> {
                    // The response reports whether the surface accepted the new mach service name.
                    boolean success = ioSurface.updateMachService(params.getServiceName());
                    return UpdateMachPort.Response.newBuilder()
                                                  .setSuccess(success)
                                                  .build();
                }
        );
        widget().set(
                UpdateSurfaceCallback.class,
                params -> {
                    ioSurface.updateSurface(params.getServiceName());
                    return UpdateSurface.Response.newBuilder().build();
                }
        );
    }

    @Override
    protected void close() {
        // Dialog events stop before the native surface is released, and the parent class is closed
        // last.
        webDialogCreated.unsubscribe();
        ioSurface.close();
        super.close();
    }

    @Override
    protected void show() {
        // Repeated calls do nothing, so ioSurface.show is not called twice for one showing.
        if (isShown()) {
            return;
        }
        super.show();
        // Without a window the native surface is not shown, but the widget is still attached.
        getWindow().ifPresent(window -> {
            Rectangle2D bounds = getBounds();
            // The casts truncate, so a width of 300.7 becomes 300.
            Rect rect = Rect.of(
                    (int) bounds.getMinX(),
                    (int) bounds.getMinY(),
                    (int) bounds.getWidth(),
                    (int) bounds.getHeight()
            );
            ioSurface.show(platform.nativeHandle(window), rect);
        });
        widget().attach(0);
    }

    @Override
    protected void hide() {
        if (!isShown()) {
            return;
        }
        // The native surface is hidden before the parent class marks the widget hidden.
        ioSurface.hide();
        super.hide();
    }

    @Override
    protected void notifyBoundsUpdated() {
        super.notifyBoundsUpdated();
        Rectangle2D bounds = getBounds();
        // Sends the recomputed window-relative rectangle, so the native view follows moves and
        // resizes.
        ioSurface.updateBounds(Rect.of(
                (int) bounds.getMinX(),
                (int) bounds.getMinY(),
                (int) bounds.getWidth(),
                (int) bounds.getHeight()
        ));
    }

    /**
     * Finds the widget's origin relative to the window content: its screen position minus the
     * window position and the scene offset. For example, a widget at screen (250, 180) in a window
     * at (200, 100) whose scene starts at (0, 22) gives (50, 58). When the window sits in a
     * JFXPanel, the panel's place in its AWT window and its top-left insets are added too.
     */
    private Rectangle2D getBounds() {
        Scene scene = getScene();
        if (scene != null) {
            Window window = scene.getWindow();
            if (window != null) {
                Point2D widgetLocation = localToScreen(0, 0);
                double sceneX = scene.getX();
                double sceneY = scene.getY();
                double windowX = window.getX();
                double windowY = window.getY();
                int x = (int) Math.round(widgetLocation.getX() - windowX - sceneX);
                int y = (int) Math.round(widgetLocation.getY() - windowY - sceneY);
                JFXPanel fxPanel = platform.getFxPanel(window);
                if (fxPanel != null) {
                    Insets insets = fxPanel.getInsets();
                    Point locationInWindow = FxSwingUtil.getLocationInWindow(fxPanel);
                    x += locationInWindow.x() + insets.left;
                    y += locationInWindow.y() + insets.top;
                }
                // x and y are rounded, while the width and height keep their fractions until the
                // caller truncates them.
                return new Rectangle2D(x, y, getWidth(), getHeight());
            }
        }
        // A widget that is not in a scene or window gets an empty rectangle at the origin.
        return new Rectangle2D(0, 0, 0, 0);
    }
}
