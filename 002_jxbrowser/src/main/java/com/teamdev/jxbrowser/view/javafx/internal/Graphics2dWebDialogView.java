/*
 * Shows one web dialog as a bordered StackPane that holds a canvas. The dialog's paint callback
 * copies validated frames into a MemoryImage under its lock and schedules paint, which draws that
 * image to the canvas under the same lock. setSize fixes the pane to the dialog's logical size,
 * and close unregisters the callback.
 */
package com.teamdev.jxbrowser.view.javafx.internal;

import com.teamdev.jxbrowser.browser.internal.WebDialog;
import com.teamdev.jxbrowser.browser.internal.callback.PaintWebDialogCallback;
import com.teamdev.jxbrowser.browser.internal.rpc.PaintContents;
import com.teamdev.jxbrowser.deps.com.google.common.base.Preconditions;
import com.teamdev.jxbrowser.internal.ToolkitLibrary;
import com.teamdev.jxbrowser.ui.Point;
import com.teamdev.jxbrowser.ui.Rect;
import com.teamdev.jxbrowser.ui.Size;

import java.nio.file.Path;

import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.image.WritableImage;
import javafx.scene.layout.Border;
import javafx.scene.layout.BorderStroke;
import javafx.scene.layout.BorderStrokeStyle;
import javafx.scene.layout.BorderWidths;
import javafx.scene.layout.CornerRadii;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.scene.transform.Affine;

public class Graphics2dWebDialogView extends StackPane implements AutoCloseable {

    /**
     * Border thickness in layout units, added on both sides when the pane size is fixed.
     */
    private static final int BORDER_WIDTH = 1;

    private final Canvas canvas;
    private final MemoryImage memoryImage;
    private final WebDialog webDialog;
    private final Platform platform;

    public Graphics2dWebDialogView(WebDialog dialog) {
        Preconditions.checkNotNull(dialog);

        webDialog = dialog;
        canvas = new Canvas();
        getChildren().add(canvas);

        setBorder(new Border(new BorderStroke(Color.LIGHTGRAY, BorderStrokeStyle.SOLID,
                CornerRadii.EMPTY, BorderWidths.DEFAULT)));

        Path chromiumDir = dialog.browser().engine().options().chromiumDir();

        memoryImage = new MemoryImage(ToolkitLibrary.getInstance(chromiumDir));
        platform = Platform.getInstance(chromiumDir.toFile());

        // Runs for each dialog frame. A dirty rect that extends past the view is dropped without
        // touching the image or scheduling a paint, and an empty response is returned either way.
        dialog.set(PaintWebDialogCallback.class, params -> {
            synchronized (memoryImage) {
                Size viewSize = params.getViewSize();
                Rect dirtyRect = params.getDirtyRect();

                if (!validateDirtyRect(dirtyRect, viewSize)) {
                    return PaintContents.Response.newBuilder().build();
                }

                memoryImage.updateImage(
                        params.getPid(),
                        viewSize,
                        dirtyRect,
                        params.getMemory(),
                        params.getScaleFactor());
            }

            Platform.runLater(this::paint);
            return PaintContents.Response.newBuilder().build();
        });
    }

    /**
     * Converts device pixels to logical units and truncates: 301x201 at scale 1.5 gives
     * 200.67x134, which is stored as 200x134.
     */
    private Size normalize(Size size, double scaleFactor) {
        double width = size.width() / scaleFactor;
        double height = size.height() / scaleFactor;
        return Size.of((int) width, (int) height);
    }

    public void setSize(Size size, double scaleFactor) {
        Size logicalSize = normalize(size, scaleFactor);

        int width = logicalSize.width();
        int height = logicalSize.height();

        // Setting min and max to the same value pins the pane to the canvas plus a border on each
        // side. A 200-wide canvas, for example, gives a 202-wide pane.
        setMaxWidth(width + BORDER_WIDTH * 2);
        setMaxHeight(height + BORDER_WIDTH * 2);
        setMinWidth(width + BORDER_WIDTH * 2);
        setMinHeight(height + BORDER_WIDTH * 2);
        canvas.setWidth(width);
        canvas.setHeight(height);
    }

    private void paint() {
        GraphicsContext graphics2d = canvas.getGraphicsContext2D();
        synchronized (memoryImage) {
            double deviceScaleFactor = memoryImage.getDeviceScaleFactor();
            // At factor 2.0 the transform halves the image, so device pixels match the logical
            // canvas size.
            if (platform.isDpiAware(deviceScaleFactor)) {
                double scale = 1 / deviceScaleFactor;
                Affine transform = graphics2d.getTransform();
                transform.setMxx(scale);
                transform.setMyy(scale);
                graphics2d.setTransform(transform);
            }
            WritableImage image = memoryImage.getImage();
            graphics2d.clearRect(0, 0, image.getWidth(), image.getHeight());
            graphics2d.drawImage(image, 0, 0, image.getWidth(), image.getHeight());
        }
    }

    private static boolean validateDirtyRect(Rect dirtyRect, Size viewSize) {
        int viewWidth = viewSize.width();
        int viewHeight = viewSize.height();

        Point dirtyRectOrigin = dirtyRect.origin();
        Size dirtyRectSize = dirtyRect.size();

        // A rect fits when both its origin and its far edges stay within the view. In a 100x50
        // view, origin (90, 0) with width 20 ends at 110 and fails.
        return (dirtyRectOrigin.x() <= viewWidth && dirtyRectOrigin.y() <= viewHeight) &&
               (dirtyRectOrigin.x() + dirtyRectSize.width() <= viewWidth &&
                dirtyRectOrigin.y() + dirtyRectSize.height() <= viewHeight);
    }

    @Override
    public void close() {
        webDialog.remove(PaintWebDialogCallback.class);
    }
}
