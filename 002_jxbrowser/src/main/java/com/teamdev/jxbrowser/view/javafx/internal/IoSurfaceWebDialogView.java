package com.teamdev.jxbrowser.view.javafx.internal;

import com.teamdev.jxbrowser.browser.internal.WebDialog;
import com.teamdev.jxbrowser.browser.internal.callback.UpdateWebDialogMachPortCallback;
import com.teamdev.jxbrowser.browser.internal.callback.UpdateWebDialogSurfaceCallback;
import com.teamdev.jxbrowser.browser.internal.rpc.DialogBoundsUpdated;
import com.teamdev.jxbrowser.browser.internal.rpc.DialogClosed;
import com.teamdev.jxbrowser.browser.internal.rpc.UpdateDialogMachPort;
import com.teamdev.jxbrowser.browser.internal.rpc.UpdateDialogSurface;
import com.teamdev.jxbrowser.deps.com.google.common.base.Preconditions;
import com.teamdev.jxbrowser.internal.IoSurface;
import com.teamdev.jxbrowser.internal.ToolkitLibrary;
import com.teamdev.jxbrowser.ui.Rect;

import java.nio.file.Path;

import javafx.geometry.Bounds;
import javafx.scene.Node;

/**
 * Renders a web dialog by using macOS-specific IOSurfaces.
 *
 * @see IoSurfaceRenderWidget
 */
public class IoSurfaceWebDialogView {

    /**
     * The dialog bounds are made window-relative by adding this node's scene offset.
     */
    private final Node parent;
    private final IoSurface ioSurface;

    /**
     * Creates a new instance.
     *
     * @param parent the node that embeds the browser view
     * @param dialog the web dialog that needs to be presented
     */
    public IoSurfaceWebDialogView(Node parent, WebDialog dialog) {
        Preconditions.checkNotNull(parent);
        Preconditions.checkNotNull(dialog);
        this.parent = parent;

        Path chromiumDir = dialog.browser().engine().options().chromiumDir();
        ToolkitLibrary toolkit = ToolkitLibrary.getInstance(chromiumDir);
        // This surface is separate from the browser widget's surface. It is released only when the
        // dialog closes.
        ioSurface = new IoSurface(toolkit);

        dialog.set(
                UpdateWebDialogMachPortCallback.class,
                params -> {
                    boolean success = ioSurface.updateMachService(params.getServiceName());
                    return UpdateDialogMachPort.Response.newBuilder()
                                                        .setSuccess(success)
                                                        .build();
                }
        );
        dialog.set(
                UpdateWebDialogSurfaceCallback.class,
                params -> {
                    ioSurface.updateSurface(params.getServiceName(), true);
                    return UpdateDialogSurface.Response.newBuilder().build();
                }
        );
        // Bounds updates are posted to the JavaFX thread, in order with the show and the close.
        dialog.on(DialogBoundsUpdated.class, event -> Platform.runLater(
                  () -> ioSurface.updateBounds(relativeToWindow(event.getBounds())))
        );
        // Closing is posted to the JavaFX thread, so it runs after any show already queued there.
        dialog.on(DialogClosed.class, event -> Platform.runLater(ioSurface::close));
    }

    /**
     * Shifts dialog bounds given relative to the browser view by the parent's position in the
     * scene; the size is kept. For example, parent at (40.7, 60) and dialog at (10, 20) give (50,
     * 80), because the scene offset is truncated.
     */
    private Rect relativeToWindow(Rect bounds) {
        Bounds parentBoundsInScene = parent.localToScene(parent.getBoundsInLocal());
        int x = bounds.x() + (int) parentBoundsInScene.getMinX();
        int y = bounds.y() + (int) parentBoundsInScene.getMinY();
        return Rect.of(x, y, bounds.width(), bounds.height());
    }

    /**
     * Presents the dialog's view as a child of the parent native view.
     *
     * @param parentNsViewId parent window's native view id
     * @param initialBounds  dialog's initial bounds
     */
    public void show(long parentNsViewId, Rect initialBounds) {
        // Must be called with a valid native view id. The render widget calls it on the JavaFX
        // thread once the window is known.
        ioSurface.show(parentNsViewId, relativeToWindow(initialBounds));
    }
}
