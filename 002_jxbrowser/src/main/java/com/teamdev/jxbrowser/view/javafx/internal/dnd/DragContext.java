package com.teamdev.jxbrowser.view.javafx.internal.dnd;

import com.teamdev.jxbrowser.browser.internal.rpc.DragOperation;
import com.teamdev.jxbrowser.ui.Point;

import java.util.Map;

import javafx.scene.image.Image;
import javafx.scene.input.DataFormat;

import javax.annotation.Nullable;

/**
 * The state of drag and drop in one view: the drag that the page started, whether a drag is over
 * the view, and the operation that the page last accepted.
 *
 * <p>The engine's events change it on the RPC thread and JavaFX reads it on its own, so every
 * member is synchronized.
 */
final class DragContext {

    /**
     * The data of the drag that the page started; {@code null} while it started none.
     */
    @Nullable
    private Map<DataFormat, Object> content;
    @Nullable
    private Image image;
    private Point offset = Point.of(0, 0);
    private boolean entered;
    private DragOperation operation = DragOperation.DRAG_OPERATION_NONE;

    /**
     * A drag enters the view. The page has accepted no operation for it yet.
     */
    synchronized void enter() {
        entered = true;
        operation = DragOperation.DRAG_OPERATION_NONE;
    }

    /**
     * The drag leaves the view, or is dropped on it.
     */
    synchronized void exit() {
        entered = false;
    }

    /**
     * The page starts a drag of {@code content}, shown as {@code image} (or nothing if it is
     * {@code null}) with the pointer at {@code offset} on it.
     */
    synchronized void startDragging(Map<DataFormat, Object> content, @Nullable Image image,
                                    Point offset) {
        this.content = content;
        this.image = image;
        this.offset = offset;
    }

    synchronized void endDragging() {
        content = null;
        image = null;
        offset = Point.of(0, 0);
    }

    /**
     * Returns {@code true} while the page has a drag started.
     */
    synchronized boolean isDragging() {
        return content != null;
    }

    /**
     * Returns {@code true} while the drag that the page started is over the view itself.
     */
    synchronized boolean isInternalDragging() {
        return isDragging() && entered;
    }

    synchronized void setOperation(DragOperation operation) {
        this.operation = operation;
    }

    synchronized DragOperation getOperation() {
        return operation;
    }

    @Nullable
    synchronized Map<DataFormat, Object> getContent() {
        return content;
    }

    @Nullable
    synchronized Image getImage() {
        return image;
    }

    synchronized Point getOffset() {
        return offset;
    }
}
