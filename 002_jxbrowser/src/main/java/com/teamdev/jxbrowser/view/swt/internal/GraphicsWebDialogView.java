package com.teamdev.jxbrowser.view.swt.internal;

import com.teamdev.jxbrowser.browser.internal.WebDialog;
import com.teamdev.jxbrowser.browser.internal.callback.PaintWebDialogCallback;
import com.teamdev.jxbrowser.browser.internal.rpc.PaintContents;
import com.teamdev.jxbrowser.internal.ToolkitLibrary;
import com.teamdev.jxbrowser.ui.Rect;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Transform;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Shows the frames of a web dialog over the page, centred at the top of its parent render widget
 * at the height the engine gives. Mouse input on the dialog goes to the parent, whose browser
 * hands it to the dialog.
 */
final class GraphicsWebDialogView extends Composite {

    private static final int[] MOUSE_EVENTS = {
            SWT.MouseDown, SWT.MouseUp, SWT.MouseMove, SWT.MouseWheel
    };

    private final MemoryImage memoryImage;

    /**
     * @param initialBounds the bounds of the dialog in device pixels of the view
     */
    GraphicsWebDialogView(Composite parent, WebDialog webDialog, Rect initialBounds,
                          double scaleFactor) {
        super(parent, SWT.NO_BACKGROUND);
        this.memoryImage = new MemoryImage(ToolkitLibrary.getInstance(
                webDialog.browser().engine().options().chromiumDir()));
        moveAbove(null);
        moveToTopCenter(initialBounds, scaleFactor);
        addPaintListener(this::paint);
        Listener toParent = this::forwardToParent;
        for (int type : MOUSE_EVENTS) {
            addListener(type, toParent);
        }
        addDisposeListener(event -> webDialog.remove(PaintWebDialogCallback.class));
        webDialog.set(PaintWebDialogCallback.class, this::onPaint);
    }

    /**
     * Sizes the dialog by {@code bounds} and puts it at their height, centred horizontally.
     *
     * @param bounds the bounds of the dialog in device pixels of the view
     */
    void moveToTopCenter(Rect bounds, double scaleFactor) {
        int width = (int) (bounds.width() / scaleFactor);
        int height = (int) (bounds.height() / scaleFactor);
        int x = (getParent().getSize().x - width) / 2;
        setBounds(x, (int) (bounds.y() / scaleFactor), width, height);
    }

    private PaintContents.Response onPaint(PaintContents.Request request) {
        Rect dirtyRect = request.getDirtyRect();
        if (GraphicsRenderWidget.validateDirtyRect(dirtyRect, request.getViewSize())) {
            memoryImage.updatePixels(this, request.getPid(), request.getViewSize(), dirtyRect,
                                     request.getMemory(), request.getScaleFactor(),
                                     rect -> redraw());
        }
        return PaintContents.Response.getDefaultInstance();
    }

    private void paint(PaintEvent event) {
        memoryImage.image().ifPresent(image -> {
            Transform transform = new Transform(event.gc.getDevice());
            float scale = (float) (1.0 / memoryImage.deviceScaleFactor());
            transform.scale(scale, scale);
            event.gc.setTransform(transform);
            event.gc.drawImage(image, 0, 0);
            transform.dispose();
        });
    }

    /**
     * Passes a mouse event to the parent in the parent's coordinates.
     */
    private void forwardToParent(Event event) {
        Point location = getLocation();
        Event copy = new Event();
        copy.x = event.x + location.x;
        copy.y = event.y + location.y;
        copy.button = event.button;
        copy.count = event.count;
        copy.stateMask = event.stateMask;
        copy.detail = event.detail;
        copy.time = event.time;
        getParent().notifyListeners(event.type, copy);
    }
}
