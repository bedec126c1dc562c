// Stands in for the browser engine: drag and drop between the views and the library's toolkit.
package com.teamdev.jxbrowser.engine.standin;

import com.google.protobuf.ByteString;
import com.google.protobuf.Empty;
import com.teamdev.jxbrowser.browser.internal.rpc.DispatchRequest;
import com.teamdev.jxbrowser.browser.internal.rpc.DragCursorUpdated;
import com.teamdev.jxbrowser.browser.internal.rpc.DragEndRequest;
import com.teamdev.jxbrowser.browser.internal.rpc.DragEnterRequest;
import com.teamdev.jxbrowser.browser.internal.rpc.DragOperation;
import com.teamdev.jxbrowser.browser.internal.rpc.DragOverRequest;
import com.teamdev.jxbrowser.browser.internal.rpc.DragStarted;
import com.teamdev.jxbrowser.browser.internal.rpc.DropData;
import com.teamdev.jxbrowser.browser.internal.rpc.DropRequest;
import com.teamdev.jxbrowser.internal.rpc.BrowserId;
import com.teamdev.jxbrowser.ui.MouseButton;
import com.teamdev.jxbrowser.ui.internal.rpc.Bitmap;
import com.teamdev.jxbrowser.ui.internal.rpc.Point;
import com.teamdev.jxbrowser.ui.internal.rpc.Size;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Drag and drop of the views. Pressing the primary button on a text line and dragging it a few
 * pixels starts a drag of the line's text: {@code DragStarted} carries the text and an image of the
 * line, and the drag ends with {@code DragEnd}. A drag of the toolkit that carries text is accepted
 * as a copy ({@code DragCursorUpdated} on its entry), and its drop appends the text to the page as a
 * line. {@code rpc.DragAndDrop.Disable} turns both off for a browser. The steps are logged as
 * {@code drag-started <browser> <text>}, {@code drag-enter <browser> <MIME types>},
 * {@code drag-leave <browser>}, {@code dropped <browser> <text>} and
 * {@code drag-end <browser> <operation>}.
 */
final class DragAndDropService {

    private static final String WIDGET = "rpc.BrowserWidget.";
    static final String WHEN_DRAG_STARTED = WIDGET + "WhenDragStarted";
    static final String WHEN_DRAG_CURSOR_UPDATED = WIDGET + "WhenDragCursorUpdated";
    private static final String TEXT = "text/plain";
    /** How far the pointer moves with the button down before a drag starts. */
    private static final int DRAG_DISTANCE = 3;
    private static final int IMAGE_INSET = 4;
    private static final Color IMAGE_BACKGROUND = new Color(200, 220, 250, 200);
    private static final FontMetrics METRICS =
            new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(View.FONT);

    private final ViewService views;
    private final Events events;
    private final PageLog log;
    private final Set<Integer> disabled = ConcurrentHashMap.newKeySet();
    /** The press on a text line that may start a drag, by browser. */
    private final Map<Integer, Press> presses = new ConcurrentHashMap<>();

    /** The primary button went down on a text line at {@code location}; {@code started} once it drags. */
    private record Press(String text, Point location, boolean started) {
    }

    DragAndDropService(ViewService views, Events events, PageLog log) {
        this.views = views;
        this.events = events;
        this.log = log;
    }

    void registerIn(Services services) {
        services.unary("rpc.DragAndDrop.Disable", BrowserId.parser(), id -> {
            disabled.add(id.getValue());
            return Empty.getDefaultInstance();
        });
        services.unary(WIDGET + "DragEnter", DragEnterRequest.parser(), this::dragEnter);
        services.unary(WIDGET + "DragOver", DragOverRequest.parser(), request -> Empty.getDefaultInstance());
        services.unary(WIDGET + "DragLeave", BrowserId.parser(), id -> {
            log.line("drag-leave " + id.getValue());
            return Empty.getDefaultInstance();
        });
        services.unary(WIDGET + "Drop", DropRequest.parser(), this::drop);
        services.unary(WIDGET + "DragEnd", DragEndRequest.parser(), this::dragEnd);
        events.register(services, WHEN_DRAG_STARTED);
        events.register(services, WHEN_DRAG_CURSOR_UPDATED);
        views.addInputListener(this::input);
    }

    /** Follows the mouse on a view: a press on a text line, then a drag, starts a drag of the line. */
    private void input(View view, DispatchRequest request) {
        int id = view.id().getValue();
        if (disabled.contains(id)) {
            return;
        }
        switch (request.getEventCase()) {
            case MOUSE_PRESSED -> {
                Point location = request.getMousePressed().getLocation();
                presses.remove(id);
                if (request.getMousePressed().getButton() == MouseButton.PRIMARY) {
                    view.textAt(location).ifPresent(text -> presses.put(id, new Press(text, location, false)));
                }
            }
            case MOUSE_DRAGGED -> {
                Press press = presses.get(id);
                Point location = request.getMouseDragged().getLocation();
                if (press != null && !press.started() && distance(press.location(), location) >= DRAG_DISTANCE) {
                    presses.put(id, new Press(press.text(), press.location(), true));
                    startDrag(view, press);
                }
            }
            case MOUSE_RELEASED -> presses.remove(id);
            default -> {
            }
        }
    }

    private void startDrag(View view, Press press) {
        Bitmap image = image(press.text());
        int lineTop = view.lineTop(press.location().getY());
        Point offset = Point.newBuilder()
                .setX(press.location().getX() - View.PADDING + IMAGE_INSET)
                .setY(press.location().getY() - lineTop)
                .build();
        log.line("drag-started " + view.id().getValue() + " " + press.text());
        events.publish(WHEN_DRAG_STARTED, view.id(), DragStarted.newBuilder()
                .setDropData(DropData.newBuilder().setPlainText(press.text()))
                .setDragImage(image)
                .setDragImage1X(image)
                .setDragImageOffset(offset)
                .build());
    }

    private Empty dragEnter(DragEnterRequest request) {
        BrowserId id = request.getBrowserId();
        boolean text = request.getDropMetadata().getMimeTypesList().contains(TEXT);
        boolean copy = (request.getAllowedOperations() & DragOperation.DRAG_OPERATION_COPY_VALUE) != 0;
        DragOperation operation = text && copy && !disabled.contains(id.getValue())
                ? DragOperation.DRAG_OPERATION_COPY : DragOperation.DRAG_OPERATION_NONE;
        log.line("drag-enter " + id.getValue() + " " + String.join(",", request.getDropMetadata().getMimeTypesList()));
        events.publish(WHEN_DRAG_CURSOR_UPDATED, id, DragCursorUpdated.newBuilder().setDragOperation(operation).build());
        return Empty.getDefaultInstance();
    }

    private Empty drop(DropRequest request) {
        BrowserId id = request.getBrowserId();
        String text = request.getDropData().getPlainText();
        if (!text.isEmpty() && !disabled.contains(id.getValue())) {
            views.view(id).ifPresent(view -> {
                log.line("dropped " + id.getValue() + " " + text);
                view.append(text);
            });
        }
        return Empty.getDefaultInstance();
    }

    private Empty dragEnd(DragEndRequest request) {
        presses.remove(request.getBrowserId().getValue());
        log.line("drag-end " + request.getBrowserId().getValue() + " " + request.getDragOperation());
        return Empty.getDefaultInstance();
    }

    /** An image of {@code text} on a light box, as premultiplied BGRA. */
    private static Bitmap image(String text) {
        int width = METRICS.stringWidth(text) + 2 * IMAGE_INSET;
        int height = View.LINE_HEIGHT;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB_PRE);
        Graphics2D graphics = image.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        graphics.setColor(IMAGE_BACKGROUND);
        graphics.fillRect(0, 0, width, height);
        graphics.setColor(Color.BLACK);
        graphics.setFont(View.FONT);
        graphics.drawString(text, IMAGE_INSET, (height + METRICS.getAscent() - METRICS.getDescent()) / 2);
        graphics.dispose();
        return bitmap(image);
    }

    /** The pixels of {@code image}, of type {@code TYPE_INT_ARGB_PRE}, as premultiplied BGRA. */
    static Bitmap bitmap(BufferedImage image) {
        int[] pixels = ((DataBufferInt) image.getRaster().getDataBuffer()).getData();
        byte[] bgra = new byte[pixels.length * 4];
        for (int i = 0; i < pixels.length; i++) {
            int argb = pixels[i];
            bgra[4 * i] = (byte) argb;
            bgra[4 * i + 1] = (byte) (argb >> 8);
            bgra[4 * i + 2] = (byte) (argb >> 16);
            bgra[4 * i + 3] = (byte) (argb >>> 24);
        }
        return Bitmap.newBuilder()
                .setSize(Size.newBuilder().setWidth(image.getWidth()).setHeight(image.getHeight()))
                .setPixels(ByteString.copyFrom(bgra))
                .build();
    }

    private static int distance(Point from, Point to) {
        return Math.max(Math.abs(to.getX() - from.getX()), Math.abs(to.getY() - from.getY()));
    }
}
