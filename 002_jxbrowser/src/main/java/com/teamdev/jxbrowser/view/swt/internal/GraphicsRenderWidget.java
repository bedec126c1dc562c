package com.teamdev.jxbrowser.view.swt.internal;

import com.teamdev.jxbrowser.browser.internal.BrowserImpl;
import com.teamdev.jxbrowser.browser.internal.BrowserWidget;
import com.teamdev.jxbrowser.browser.internal.WebDialog;
import com.teamdev.jxbrowser.browser.internal.callback.PaintCallback;
import com.teamdev.jxbrowser.browser.internal.rpc.DialogBoundsUpdated;
import com.teamdev.jxbrowser.browser.internal.rpc.DialogClosed;
import com.teamdev.jxbrowser.browser.internal.rpc.Paint;
import com.teamdev.jxbrowser.browser.internal.rpc.WebDialogCreated;
import com.teamdev.jxbrowser.event.Subscription;
import com.teamdev.jxbrowser.internal.ToolkitLibrary;
import com.teamdev.jxbrowser.ui.Point;
import com.teamdev.jxbrowser.ui.Rect;
import com.teamdev.jxbrowser.ui.Size;

import org.eclipse.swt.graphics.Transform;
import org.eclipse.swt.widgets.Composite;

/**
 * A render widget that paints a web page view into a {@code Composite} graphic context.
 *
 * <p>Initializes a memory image that stores pixels of the web page view.
 *
 * <p>Paints the entire web page view in response to painting of the root composite.
 * This is done by drawing the memory image which always has pixels decoded after passing them from
 * the shared memory.
 *
 * @see MemoryImage
 * @see OffScreenRenderWidget
 */
public final class GraphicsRenderWidget extends OffScreenRenderWidget {

    private final MemoryImage memoryImage;
    private final Subscription webDialogCreated;

    /**
     * Creates a new instance.
     *
     * @param parent the composite containing the render widget
     * @param widget the browser widget to render
     */
    public GraphicsRenderWidget(Composite parent, BrowserWidget widget) {
        super(parent, widget);
        BrowserImpl browser = widget.browser();
        memoryImage = new MemoryImage(ToolkitLibrary.getInstance(browser.engine().options()
                                                                         .chromiumDir()));
        // The memory image holds device pixels, so drawing is scaled by the inverse of the device
        // scale factor. At a factor of 2.0, a 1600-pixel-wide image fills 800 units.
        addPaintListener(e -> {
            Transform swtTransform = new Transform(e.gc.getDevice());
            e.gc.getTransform(swtTransform);
            double scale = 1.0 / memoryImage.deviceScaleFactor();
            swtTransform.scale((float) scale, (float) scale);
            e.gc.setTransform(swtTransform);
            // Cannot modify the image while we are drawing it
            synchronized (this) {
                memoryImage.image().ifPresent(image -> e.gc.drawImage(image, 0, 0));
            }
            // The Transform holds a native resource and is disposed on every paint.
            swtTransform.dispose();
        });
        // Dialog views are created and updated on the UI thread. Each dialog's own events are
        // marshalled back to it the same way.
        webDialogCreated = widget.on(WebDialogCreated.class, event -> SafeAsyncExecutor.asyncExec(this, () -> {
            WebDialog webDialog = new WebDialog(browser, event.getWebDialogId());
            GraphicsWebDialogView webDialogView =
                    new GraphicsWebDialogView(this, webDialog, event.getInitialBounds(),
                                              event.getScaleFactor());
            webDialog.on(DialogBoundsUpdated.class,
                         e -> SafeAsyncExecutor.asyncExec(this, () -> webDialogView.moveToTopCenter(e.getBounds(),
                                                                                  e.getScaleFactor())));
            webDialog.on(DialogClosed.class, e -> SafeAsyncExecutor.asyncExec(this, webDialogView::dispose));
            webDialogView.redraw();
        }));
        // Installed before the widget is shown so the first frames are not lost.
        renderWidget().set(PaintCallback.class, new OnPaint());
        showRenderWidget();
    }

    @Override
    protected void showRenderWidget() {
        // Guards against showing twice; a real show is followed by a redraw to paint the current
        // image.
        if (isShown()) {
            return;
        }
        super.showRenderWidget();
        redraw();
    }

    @Override
    protected void hideRenderWidget() {
        if (!isShown()) {
            return;
        }
        super.hideRenderWidget();
    }

    /**
     * Accepts a rectangle only if its far edges fit the view. For an 800x600 view, origin (700, 0)
     * with size 200x10 is rejected because 900 > 800.
     */
    static boolean validateDirtyRect(Rect dirtyRect, Size viewSize) {
        int viewWidth = viewSize.width();
        int viewHeight = viewSize.height();
        Point dirtyRectOrigin = dirtyRect.origin();
        Size dirtyRectSize = dirtyRect.size();
        return dirtyRectOrigin.x() <= viewWidth &&
                dirtyRectOrigin.y() <= viewHeight &&
                dirtyRectOrigin.x() + dirtyRectSize.width() <= viewWidth &&
                dirtyRectOrigin.y() + dirtyRectSize.height() <= viewHeight;
    }

    @Override
    protected void close() {
        BrowserWidget renderWidget = renderWidget();
        // The callback can be removed only while the render widget is still open.
        if (!renderWidget.isClosed()) {
            renderWidget.remove(PaintCallback.class);
        }
        // Stops creating dialog views before the base class closes the widget.
        webDialogCreated.unsubscribe();
        super.close();
    }

    private void redrawIfShown() {
        if (isShown()) {
            redraw();
        }
    }

    private final class OnPaint implements PaintCallback {

        @Override
        public Paint.Response on(Paint.Request params) {
            // Cannot read an image while we are drawing it
            synchronized (GraphicsRenderWidget.this) {
                Size viewSize = params.getViewSize();
                Rect dirtyRect = params.getDirtyRect();
                // An out-of-bounds rectangle leaves the image untouched but is still answered with
                // an empty response.
                if (!validateDirtyRect(dirtyRect, viewSize)) {
                    return Paint.Response.newBuilder().build();
                }
                // The redraw callback runs only while the widget is shown, so a hidden widget
                // keeps updating pixels without repainting.
                memoryImage.updatePixels(GraphicsRenderWidget.this, params.getPid(), viewSize, dirtyRect,
                                         params.getMemory(), params.getScaleFactor(),
                                         rect -> redrawIfShown());
            }
            return Paint.Response.newBuilder().build();
        }
    }
}
