/*
 * Bridges drag-and-drop between a JavaFX node and a BrowserWidget, using a shared DragContext for
 * the drag in progress. attach registers one DragEvent handler on the node and subscribes to the
 * widget's drag-start and drag-cursor events; detach undoes both and ends any drag. A drag the
 * widget starts is stored in the context, and handleMouseEvent turns it into a JavaFX drag on
 * DRAG_DETECTED. JavaFX drag events over the node go back to the widget as enter, over, leave,
 * drop and end calls. Their points are scaled down by the display scale factor when the platform
 * is not DPI aware.
 */
package com.teamdev.jxbrowser.view.javafx.internal.dnd;

import static com.teamdev.jxbrowser.internal.util.GeometryUtil.scaleDown;
import static com.teamdev.jxbrowser.view.javafx.internal.dnd.DragUtil.toDragContent;
import static com.teamdev.jxbrowser.view.javafx.internal.dnd.DragUtil.toDragOperation;
import static com.teamdev.jxbrowser.view.javafx.internal.dnd.DragUtil.toDragOperationMask;
import static com.teamdev.jxbrowser.view.javafx.internal.dnd.DragUtil.toDropData;
import static com.teamdev.jxbrowser.view.javafx.internal.dnd.DragUtil.toDropMetadata;
import static com.teamdev.jxbrowser.view.javafx.internal.dnd.DragUtil.toImage;
import static com.teamdev.jxbrowser.view.javafx.internal.dnd.DragUtil.toTransferMode;
import static javafx.scene.input.TransferMode.ANY;

import com.teamdev.jxbrowser.browser.internal.BrowserWidget;
import com.teamdev.jxbrowser.browser.internal.rpc.DragCursorUpdated;
import com.teamdev.jxbrowser.browser.internal.rpc.DragOperation;
import com.teamdev.jxbrowser.browser.internal.rpc.DragStarted;
import com.teamdev.jxbrowser.browser.internal.rpc.DropData;
import com.teamdev.jxbrowser.browser.internal.rpc.DropMetadata;
import com.teamdev.jxbrowser.event.Subscription;
import com.teamdev.jxbrowser.internal.Display;
import com.teamdev.jxbrowser.internal.ToolkitLibrary;
import com.teamdev.jxbrowser.os.Environment;
import com.teamdev.jxbrowser.ui.Point;
import com.teamdev.jxbrowser.ui.Size;
import com.teamdev.jxbrowser.ui.internal.rpc.Bitmap;
import com.teamdev.jxbrowser.view.javafx.internal.Platform;

import java.util.Map;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.event.EventType;
import javafx.scene.Node;
import javafx.scene.input.DataFormat;
import javafx.scene.input.DragEvent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.TransferMode;

/**
 * Helps to handle Drag-and-Drop in JavaFX.
 */
@SuppressWarnings("MethodWithTooManyParameters")
public final class DragAndDropHelper {

    private final Node node;
    private final Platform platform;
    private final DragContext context;
    private final BrowserWidget widget;
    private final ToolkitLibrary toolkitLibrary;
    private final DragListener dragListener;
    /**
     * Swapped by onDisplayChanged; read on every drag event for its scale factor, so the newest
     * display applies to later events.
     */
    private Display display;
    /**
     * Set by attach and released by detach; state ensures detach never reaches them before attach
     * has set them.
     */
    private Subscription dragStarted;
    private Subscription dragCursorUpdated;
    private State state;

    public DragAndDropHelper(ToolkitLibrary toolkitLibrary, Platform platform,
                             BrowserWidget widget, Node node, Display display) {
        this.toolkitLibrary = toolkitLibrary;
        this.platform = platform;
        this.widget = widget;
        this.node = node;
        this.display = display;
        context = new DragContext();
        dragListener = new DragListener();
        state = State.DETACHED;
    }

    public void attach() {
        // Attaching twice returns early, so the handler and subscriptions are not added a second
        // time.
        if (state == State.ATTACHED) {
            return;
        }
        node.addEventHandler(DragEvent.ANY, dragListener);
        dragStarted = widget.on(DragStarted.class, this::onStartDragging);
        dragCursorUpdated = widget.on(DragCursorUpdated.class, this::updateDragCursor);
        state = State.ATTACHED;
    }

    public void detach() {
        if (state == State.DETACHED) {
            return;
        }
        // Ends any drag in progress before unsubscribing, so the context is not left in a dragging
        // state once events stop.
        context.endDragging();
        dragStarted.unsubscribe();
        dragCursorUpdated.unsubscribe();
        node.removeEventHandler(DragEvent.ANY, dragListener);
        state = State.DETACHED;
    }

    private void onStartDragging(DragStarted event) {
        Map<DataFormat, Object> content = toDragContent(event.getDropData());
        // Windows uses the full drag image, while other systems use the 1X image.
        Bitmap dragImage = Environment.isWindows() ?
                           event.getDragImage() : event.getDragImage1X();
        Point offset = event.getDragImageOffset();
        // On macOS the offset is recomputed from the centre of the 1X image: for a 40x20 image and
        // offset (10,5), the origin is (20,10), so offsetX = 20-10 = 10 and offsetY = -(10-5) =
        // -5, giving (10,-5).
        if (Environment.isMac()) {
            final Size size = event.getDragImage1X().getSize();
            final int originX = size.width() / 2;
            final int originY = size.height() / 2;
            final int offsetX = originX - offset.x();
            // The offset is taken relative to the image center, with the y axis inverted.
            final int offsetY = -(originY - offset.y());
            offset = Point.of(offsetX, offsetY);
        }
        // Content, image and offset wait in the context until handleMouseEvent sees DRAG_DETECTED.
        context.startDragging(content, toImage(dragImage), offset);
    }

    private void updateDragCursor(DragCursorUpdated event) {
        // handleDragOver passes the operation stored here to acceptTransferModes.
        context.setOperation(event.getDragOperation());
    }

    public void onDisplayChanged(Display display) {
        this.display = display;
    }

    /**
     * Returns true only when it has just started a JavaFX drag, so the caller can tell that the
     * event was used.
     */
    public boolean handleMouseEvent(MouseEvent event) {
        if (event.getEventType().equals(MouseEvent.MOUSE_DRAGGED)) {
            // Drag detection is enabled only while the context is dragging, so JavaFX raises
            // DRAG_DETECTED only for drags the widget started.
            event.setDragDetect(context.isDragging());
        }
        if (context.isDragging() && event.getEventType().equals(MouseEvent.DRAG_DETECTED)) {
            // JavaFX allows startDragAndDrop only while handling DRAG_DETECTED, which the check
            // above ensures.
            Dragboard dragboard = node.startDragAndDrop(TransferMode.ANY);
            dragboard.setContent(context.getContent());
            Point offset = context.getOffset();
            dragboard.setDragView(context.getImage(), offset.x(), offset.y());
            return true;
        }
        return false;
    }

    private enum State {
        ATTACHED, DETACHED
    }

    /**
     * Handles a JavaFX DnD.
     */
    private class DragListener implements EventHandler<DragEvent> {

        @Override
        public void handle(DragEvent event) {
            EventType<? extends Event> eventType = event.getEventType();
            if (eventType.equals(DragEvent.DRAG_ENTERED)) {
                handleDragEntered(event);
            } else if (eventType.equals(DragEvent.DRAG_OVER)) {
                handleDragOver(event);
            } else if (eventType.equals(DragEvent.DRAG_EXITED)) {
                handleDragExited(event);
            } else if (eventType.equals(DragEvent.DRAG_DONE)) {
                handleDragDone(event);
            } else if (eventType.equals(DragEvent.DRAG_DROPPED)) {
                handleDragDropped(event);
            }
            // Every DragEvent reaching the node is consumed, including types not handled above, so
            // none propagates further.
            event.consume();
        }

        private void handleDragEntered(DragEvent event) {
            context.enter();
            DropMetadata dropMetadata = toDropMetadata(event.getDragboard());
            // The widget is always offered every operation, whatever the drag source allows.
            int operation = toDragOperationMask(ANY);
            final Point localPoint = getLocalPoint(event);
            final Point screenPoint = getScreenPoint(event);
            widget.dragEnter(dropMetadata, localPoint, screenPoint, operation);
        }

        private void handleDragOver(DragEvent event) {
            event.acceptTransferModes(toTransferMode(context.getOperation()));
            int operation = toDragOperationMask(ANY);
            final Point localPoint = getLocalPoint(event);
            final Point screenPoint = getScreenPoint(event);
            widget.dragOver(localPoint, screenPoint, operation);
        }

        private void handleDragExited(DragEvent event) {
            context.exit();
            // A completed drop has already reached the widget through drop, so no leave is
            // reported after it.
            if (event.isDropCompleted()) {
                return;
            }
            widget.dragLeave();
        }

        private void handleDragDropped(DragEvent event) {
            final DragOperation operation = toDragOperation(event.getAcceptedTransferMode());
            final DropData dropData = toDropData(toolkitLibrary, event.getDragboard());
            final Point localPoint = getLocalPoint(event);
            final Point screenPoint = getScreenPoint(event);
            widget.drop(dropData, localPoint, screenPoint);
            // For an internal drag, the end is sent right after the drop with the accepted mode;
            // handleDragDone skips the widget while the context still reports an internal drag.
            if (context.isInternalDragging()) {
                widget.dragEnd(localPoint, screenPoint, operation);
                context.endDragging();
            }
            // Marks the drop as successful for the drag source's DRAG_DONE handling.
            event.setDropCompleted(true);
        }

        private void handleDragDone(DragEvent event) {
            if (context.isInternalDragging()) { return; }
            // The transfer mode comes from the finished gesture and is null in JavaFX when no
            // target accepted the drop.
            DragOperation operation = DragUtil.toDragOperation(event.getTransferMode());
            final Point localPoint = getLocalPoint(event);
            final Point screenPoint = getScreenPoint(event);
            widget.dragEnd(localPoint, screenPoint, operation);
            context.endDragging();
        }

        private Point getScreenPoint(DragEvent event) {
            // The casts drop the fractional part of the coordinates.
            int screenX = (int) event.getScreenX();
            int screenY = (int) event.getScreenY();
            Point point = Point.of(screenX, screenY);
            // Points are reduced by the scale factor only when the platform is not DPI aware for
            // it; otherwise they pass through unchanged.
            if (!platform.isDpiAware(display.scaleFactor())) {
                point = scaleDown(point, display.scaleFactor());
            }
            return point;
        }

        private Point getLocalPoint(DragEvent event) {
            // Coordinates are relative to the node, unlike getScreenPoint, and are scaled by the
            // same rule.
            int x = (int) event.getX();
            int y = (int) event.getY();
            Point point = Point.of(x, y);
            if (!platform.isDpiAware(display.scaleFactor())) {
                point = scaleDown(point, display.scaleFactor());
            }
            return point;
        }
    }
}
