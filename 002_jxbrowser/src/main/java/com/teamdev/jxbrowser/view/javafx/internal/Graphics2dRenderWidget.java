/*
 * Draws off-screen browser frames onto this widget's canvas and shows web dialogs as overlays in
 * the parent pane. Native paint callbacks write pixels into a shared MemoryImage. paint, scheduled
 * through Platform.runLater, copies that image to the canvas, and both hold the MemoryImage lock
 * so that updating and drawing do not overlap. Each WebDialogCreated event adds a
 * Graphics2dWebDialogView to the parent and wires up its resize and close events. close removes
 * the paint callback and the subscription before the base close runs.
 */
package com.teamdev.jxbrowser.view.javafx.internal;

import com.teamdev.jxbrowser.browser.internal.BrowserImpl;
import com.teamdev.jxbrowser.browser.internal.BrowserWidget;
import com.teamdev.jxbrowser.browser.internal.WebDialog;
import com.teamdev.jxbrowser.browser.internal.callback.PaintCallback;
import com.teamdev.jxbrowser.browser.internal.rpc.DialogBoundsUpdated;
import com.teamdev.jxbrowser.browser.internal.rpc.DialogClosed;
import com.teamdev.jxbrowser.browser.internal.rpc.Paint;
import com.teamdev.jxbrowser.browser.internal.rpc.WebDialogCreated;
import com.teamdev.jxbrowser.engine.internal.EngineImpl;
import com.teamdev.jxbrowser.event.Subscription;
import com.teamdev.jxbrowser.internal.ToolkitLibrary;
import com.teamdev.jxbrowser.ui.internal.rpc.Rect;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.event.EventType;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.image.WritableImage;
import javafx.scene.layout.StackPane;
import javafx.scene.transform.Affine;

import javax.annotation.CheckForNull;

public class Graphics2dRenderWidget extends OffScreenRenderWidget {

    private final Platform platform;
    private final MemoryImage memoryImage;
    private final Subscription webDialogCreated;

    public Graphics2dRenderWidget(BrowserWidget widget) {
        super(widget);

        BrowserImpl browser = widget.browser();
        EngineImpl engine = browser.engine();
        memoryImage = new MemoryImage(ToolkitLibrary.getInstance(engine.options().chromiumDir()));
        platform = Platform.getInstance(engine.options().chromiumDir().toFile());

        widget().set(PaintCallback.class, new OnPaint());

        webDialogCreated = widget.on(WebDialogCreated.class, event -> {
            WebDialog webDialog = new WebDialog(browser, event.getWebDialogId());
            Graphics2dWebDialogView
                    webDialogView = new Graphics2dWebDialogView(webDialog);

            // The same handler instance must be used to remove it later.
            EventHandler<Event> eventForwarder = this::fireEvent;
            webDialogView.addEventHandler(EventType.ROOT, eventForwarder);

            // The parent must be a StackPane when the dialog is created; any other parent type
            // throws ClassCastException here.
            StackPane browserView = (StackPane) getParent();

            Platform.runLater(() -> {
                double scaleFactor = event.getScaleFactor();
                Rect initialBounds = event.getInitialBounds();
                webDialogView.setSize(initialBounds.size(), scaleFactor);

                // The top margin converts the dialog's device-pixel origin to layout units: an
                // origin y of 200 at scale 2.0 gives a margin of 100. The dialog is centred
                // horizontally.
                StackPane.setMargin(webDialogView,
                        new Insets(initialBounds.getOrigin().getY() / scaleFactor, 0, 0, 0));
                StackPane.setAlignment(webDialogView, Pos.TOP_CENTER);

                browserView.getChildren().add(webDialogView);
                browserView.layout();
            });

            webDialog.on(DialogBoundsUpdated.class, e -> {
                Platform.runLater(() -> {
                    webDialogView.setSize(e.getBounds().size(), e.getScaleFactor());
                });
            });

            webDialog.on(DialogClosed.class, e -> {
                // On close, the view drops its paint callback, stops forwarding events and leaves
                // the pane.
                Platform.runLater(() -> {
                    webDialogView.close();
                    webDialogView.removeEventHandler(EventType.ROOT, eventForwarder);

                    browserView.getChildren().remove(webDialogView);
                    browserView.layout();
                });
            });
        });
    }

    @Override
    protected void close() {
        widget().remove(PaintCallback.class);
        webDialogCreated.unsubscribe();
        super.close();
    }

    @Override
    protected void show() {
        // Repeated show calls do nothing. The first call schedules a paint so that the last stored
        // frame appears without waiting for the next callback.
        if (isShown()) {
            return;
        }
        super.show();
        Platform.runLater(this::paint);
    }

    @Override
    protected void hide() {
        if (!isShown()) {
            return;
        }
        super.hide();
    }

    private void paint() {
        GraphicsContext graphics2d = getGraphicsContext2D();
        synchronized (memoryImage) {
            double deviceScaleFactor = memoryImage.getDeviceScaleFactor();
            // When the platform is DPI aware, the canvas is scaled by 1 / factor. At factor 2.0, a
            // 1600x1200 device image is drawn at 800x600 units. Otherwise the existing transform
            // is kept.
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

    private final class OnPaint implements PaintCallback {
        @Override
        @CheckForNull
        public Paint.Response on(Paint.Request params) {
            // The image is updated even while the widget is hidden, so that show can later paint
            // the latest frame. A paint is scheduled only when the widget is shown, and the
            // default response is returned in every case.
            synchronized (memoryImage) {
                memoryImage.updateImage(params.getPid(),
                        params.getViewSize(),
                        params.getDirtyRect(),
                        params.getMemory(),
                        params.getScaleFactor());
            }
            if (isShown()) {
                Platform.runLater(Graphics2dRenderWidget.this::paint);
            }
            return Paint.Response.getDefaultInstance();
        }
    }
}
