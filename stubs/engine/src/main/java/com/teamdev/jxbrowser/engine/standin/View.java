// Stands in for the browser engine: the view of a browser.
package com.teamdev.jxbrowser.engine.standin;

import com.teamdev.jxbrowser.browser.internal.rpc.CursorChanged;
import com.teamdev.jxbrowser.browser.internal.rpc.DialogClosed;
import com.teamdev.jxbrowser.browser.internal.rpc.DoneTabbing;
import com.teamdev.jxbrowser.browser.internal.rpc.TooltipChanged;
import com.teamdev.jxbrowser.browser.internal.rpc.WebDialogCreated;
import com.teamdev.jxbrowser.internal.rpc.BrowserId;
import com.teamdev.jxbrowser.internal.rpc.WebDialogId;
import com.teamdev.jxbrowser.os.internal.rpc.Memory;
import com.teamdev.jxbrowser.ui.KeyCode;
import com.teamdev.jxbrowser.ui.MouseButton;
import com.teamdev.jxbrowser.ui.event.internal.rpc.KeyPressed;
import com.teamdev.jxbrowser.ui.event.internal.rpc.KeyTyped;
import com.teamdev.jxbrowser.ui.event.internal.rpc.MouseWheel;
import com.teamdev.jxbrowser.ui.internal.rpc.Cursor;
import com.teamdev.jxbrowser.ui.internal.rpc.Point;
import com.teamdev.jxbrowser.ui.internal.rpc.Rect;
import com.teamdev.jxbrowser.ui.internal.rpc.Size;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * The view of one browser: the lines of its page drawn one under the other, and what its input does
 * to them. Links, inputs and selects take the focus in turn on Tab; typed characters go to the focused
 * input or else to a line at the end of the page; a click on a link loads it and a click on a select
 * opens its options in a web dialog. A line's {@code style="cursor:..."} gives its cursor, and the
 * wheel scrolls the lines. Its state is guarded by its lock; the service paints it.
 */
final class View {

    static final Font FONT = new Font(Font.SANS_SERIF, Font.PLAIN, 16);
    static final int PADDING = 8;
    static final int LINE_HEIGHT = 24;
    /** The space between the edge of a box (input, select, option) and its text. */
    private static final int INSET = 6;
    private static final int MIN_INPUT_WIDTH = 200;
    private static final int ARROW_WIDTH = 16;
    private static final Color LINK = new Color(0, 0, 238);
    private static final Color FOCUS = new Color(30, 110, 230);
    private static final Color BOX = new Color(240, 240, 240);
    private static final Color EDGE = Color.GRAY;
    private static final Color CHOSEN = new Color(200, 220, 250);
    private static final FontMetrics METRICS =
            new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(FONT);
    /** The {@code cursor} of a {@code style}: a {@code url(...)} with what follows it, or up to a ';'. */
    private static final Pattern CSS_CURSOR = Pattern.compile("(?:^|;)\\s*cursor\\s*:\\s*(url\\([^)]*\\)[^;]*|[^;]*)");
    private static final Pattern PNG_CURSOR = Pattern.compile(
            "url\\(\\s*['\"]?data:image/png;base64,([^)'\"]*)['\"]?\\s*\\)\\s*(?:(\\d+)\\s+(\\d+))?\\s*");

    private final ViewService service;
    private final Browser browser;
    private final Surface surface;
    final AtomicBoolean paintScheduled = new AtomicBoolean();

    private String url;
    private List<Line> lines;
    /** The index of the focused line, or -1. */
    private int focused = -1;
    /** The index of the line that typed characters go to when no input has the focus, or -1. */
    private int typedLine = -1;
    /** The index of the line that the primary button went down on, or -1. */
    private int pressed = -1;
    /** How far the lines are scrolled up, in pixels. */
    private int scroll;
    private int width;
    private int height;
    private boolean shown;
    private Cursor cursor = Cursor.getDefaultInstance();
    /** The cursors of the {@code style}s met so far, by {@code style}. */
    private final Map<String, Optional<Cursor>> styleCursors = new HashMap<>();
    private String tooltip = "";
    private SelectDialog dialog;

    View(ViewService service, Browser browser) {
        this.service = service;
        this.browser = browser;
        this.surface = new Surface("view-" + browser.id().getValue());
        show(browser.page());
    }

    BrowserId id() {
        return browser.id();
    }

    synchronized void show(Page page) {
        url = page.url();
        lines = new ArrayList<>(page.content());
        focused = -1;
        typedLine = -1;
        pressed = -1;
        scroll = 0;
        closeDialog();
        service.repaint(this);
    }

    synchronized void attach(long handle) {
        log("attach " + handle);
    }

    synchronized void show() {
        shown = true;
        log("show");
        service.repaint(this);
    }

    synchronized void hide() {
        shown = false;
        log("hide");
    }

    synchronized void bounds(Rect bounds) {
        width = bounds.getSize().getWidth();
        height = bounds.getSize().getHeight();
        log("bounds " + bounds.getOrigin().getX() + "," + bounds.getOrigin().getY() + " " + width + "x"
                + height);
        service.repaint(this);
    }

    /** Prints {@code widget <browser> <call>}. */
    void log(String call) {
        service.log("widget " + id().getValue() + " " + call);
    }

    synchronized void keyPressed(KeyPressed event) {
        if (event.getKeyCode() == KeyCode.KEY_CODE_TAB) {
            tab(event.getKeyModifiers().getShiftDown());
        }
    }

    synchronized void keyTyped(KeyTyped event) {
        char c = (char) event.getKeyChar();
        if (Character.isISOControl(c)) {
            return;
        }
        int line = focused >= 0 && lines.get(focused).kind() == Line.Kind.INPUT ? focused : typedLine();
        lines.set(line, lines.get(line).withText(lines.get(line).text() + c));
        service.log("typed " + id().getValue() + " " + lines.get(line).text());
        service.repaint(this);
    }

    synchronized void mouseMoved(Point location) {
        int line = dialogAt(location) ? -1 : lineAt(location);
        Line.Kind kind = line < 0 ? null : lines.get(line).kind();
        Cursor.Type type = kind == Line.Kind.LINK ? Cursor.Type.HAND
                : kind == Line.Kind.TEXT || kind == Line.Kind.INPUT ? Cursor.Type.IBEAM
                : Cursor.Type.POINTER;
        Cursor newCursor = (line < 0 ? Optional.<String>empty() : lines.get(line).attribute("style"))
                .flatMap(style -> styleCursors.computeIfAbsent(style, View::styleCursor))
                .orElse(Cursor.newBuilder().setType(type).build());
        if (!newCursor.equals(cursor)) {
            cursor = newCursor;
            service.publish(ViewService.WHEN_CURSOR_CHANGED, id(), CursorChanged.newBuilder()
                    .setCursor(newCursor).build());
        }
        tooltip(line < 0 ? "" : lines.get(line).attribute("title").orElse(""));
    }

    /** The text of the text line at {@code location}, if there is one there (drag and drop). */
    synchronized Optional<String> textAt(Point location) {
        int line = dialogAt(location) ? -1 : lineAt(location);
        return line >= 0 && lines.get(line).kind() == Line.Kind.TEXT
                ? Optional.of(lines.get(line).text()) : Optional.empty();
    }

    /** Adds {@code text} as a line at the end of the page (a drop). */
    synchronized void append(String text) {
        lines.add(Line.plain(text));
        service.repaint(this);
    }

    synchronized void mouseExited() {
        tooltip("");
    }

    synchronized void mousePressed(Point location, MouseButton button) {
        if (button == MouseButton.SECONDARY && dialog == null) {
            int index = lineAt(location);
            service.browserCallbacks().showContextMenu(this, browser.page(), index < 0 ? null : lines.get(index),
                                                       location);
            return;
        }
        if (button != MouseButton.PRIMARY) {
            return;
        }
        pressed = -1;
        if (dialog != null) {
            if (dialogAt(location)) {
                choose(dialog.optionAt(location.getY()));
            }
            closeDialog();
            service.repaint(this);
            return;
        }
        int index = lineAt(location);
        Line line = index < 0 ? null : lines.get(index);
        focused = line != null && line.isFocusable() ? index : -1;
        pressed = index;
        // A download link and a colour input act on the release (mouseReleased).
        if (line != null && line.kind() == Line.Kind.LINK && !BrowserCallbacksService.isDownloadLink(browser.page(), line)) {
            service.load(id(), Form.resolve(url, line.attribute("href").orElse("")));
        } else if (line != null && line.kind() == Line.Kind.SELECT) {
            openDialog(index);
        } else if (line != null && isSubmit(line)) {
            submit(index);
        }
        service.repaint(this);
    }

    /** The release of the primary button over the line it went down on downloads a link or asks a colour. */
    synchronized void mouseReleased(Point location, MouseButton button) {
        if (button != MouseButton.PRIMARY || pressed < 0 || lineAt(location) != pressed) {
            return;
        }
        Line line = lines.get(pressed);
        pressed = -1;
        if (BrowserCallbacksService.isDownloadLink(browser.page(), line)) {
            service.browserCallbacks().startDownload(this, browser.page(), line,
                                                     Form.resolve(url, line.attribute("href").orElse("")));
        } else if (BrowserCallbacksService.isColorInput(line)) {
            service.browserCallbacks().selectColor(this, line);
        }
    }

    /** Scrolls the lines by the wheel's delta, no further than the first line or the last showing. */
    synchronized void mouseWheel(MouseWheel event) {
        int pageHeight = lines.size() * LINE_HEIGHT + 2 * PADDING;
        scroll = Math.max(0, Math.min(scroll - Math.round(event.getDeltaY()), pageHeight - height));
        service.repaint(this);
        mouseMoved(event.getLocation());
    }

    /** The top, in the view, of the line drawn at {@code y}. */
    synchronized int lineTop(int y) {
        return top(Math.floorDiv(y + scroll - PADDING, LINE_HEIGHT)) - scroll;
    }

    private static boolean isSubmit(Line line) {
        return line.kind() == Line.Kind.INPUT && line.attribute("type").orElse("").equalsIgnoreCase("submit");
    }

    /** Submits the form of the submit line at {@code index}: the n-th submit line is in the n-th form. */
    private void submit(int index) {
        int form = (int) lines.subList(0, index).stream().filter(View::isSubmit).count();
        List<Form> forms = Form.of(browser.page());
        if (form < forms.size()) {
            service.submit(id(), forms.get(form));
        }
    }

    /** Shows {@code updated} instead of {@code old}, if the page still has {@code old}. */
    synchronized void replace(Line old, Line updated) {
        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i) == old) {
                lines.set(i, updated);
                service.repaint(this);
                return;
            }
        }
    }

    /**
     * Draws the page for a paint request; empty while the view is hidden or has no size.
     */
    synchronized Optional<Memory> render() {
        if (!shown || width <= 0 || height <= 0) {
            return Optional.empty();
        }
        Graphics2D graphics = surface.draw(width, height);
        graphics.setFont(FONT);
        for (int i = 0; i < lines.size(); i++) {
            drawLine(graphics, lines.get(i), i == focused, top(i) - scroll);
        }
        graphics.dispose();
        return Optional.of(surface.share());
    }

    synchronized Size size() {
        return Size.newBuilder().setWidth(width).setHeight(height).build();
    }

    synchronized Optional<SelectDialog> dialog(WebDialogId id) {
        return Optional.ofNullable(dialog).filter(open -> open.id().equals(id));
    }

    synchronized void close() {
        closeDialog();
        service.onPainter(surface::close);
    }

    private void tab(boolean back) {
        List<Integer> focusable = new ArrayList<>();
        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i).isFocusable()) {
                focusable.add(i);
            }
        }
        int position = focusable.indexOf(focused);
        int next = !back ? position + 1 : position < 0 ? focusable.size() - 1 : position - 1;
        if (next < 0 || next >= focusable.size()) {
            focused = -1;
            service.publish(ViewService.WHEN_DONE_TABBING, id(), DoneTabbing.newBuilder()
                    .setReason(back ? DoneTabbing.Reason.DONE_TABBING_PREV : DoneTabbing.Reason.DONE_TABBING_NEXT)
                    .build());
        } else {
            focused = focusable.get(next);
        }
        service.repaint(this);
    }

    private int typedLine() {
        if (typedLine < 0) {
            lines.add(Line.plain(""));
            typedLine = lines.size() - 1;
        }
        return typedLine;
    }

    private void tooltip(String text) {
        if (!text.equals(tooltip)) {
            tooltip = text;
            service.publish(ViewService.WHEN_TOOLTIP_CHANGED, id(),
                    TooltipChanged.newBuilder().setTooltipText(text).build());
        }
    }

    /** The index of the line whose text or box is at {@code location}, or -1. */
    private int lineAt(Point location) {
        int index = Math.floorDiv(location.getY() + scroll - PADDING, LINE_HEIGHT);
        if (index < 0 || index >= lines.size()) {
            return -1;
        }
        int x = location.getX() - PADDING;
        return x >= 0 && x < width(lines.get(index)) ? index : -1;
    }

    private boolean dialogAt(Point location) {
        return dialog != null && dialog.bounds().contains(location.getX(), location.getY());
    }

    private void openDialog(int line) {
        Line select = lines.get(line);
        int dialogWidth = width(select);
        int dialogHeight = select.options().size() * LINE_HEIGHT + 2;
        Rectangle bounds = new Rectangle((width - dialogWidth) / 2, top(line) - scroll + LINE_HEIGHT, dialogWidth,
                                         dialogHeight);
        dialog = new SelectDialog(service.newDialogId(), line, select, bounds);
        service.publish(ViewService.WHEN_WEB_DIALOG_CREATED, id(), WebDialogCreated.newBuilder()
                .setWebDialogId(dialog.id())
                .setInitialBounds(dialog.rect())
                .setScaleFactor(1)
                .build());
    }

    private void choose(int option) {
        Line select = lines.get(dialog.line());
        if (option >= 0 && option < select.options().size()) {
            String choice = select.options().get(option);
            lines.set(dialog.line(), select.withText(choice));
            service.log("selected " + id().getValue() + " " + choice);
        }
    }

    private void closeDialog() {
        if (dialog != null) {
            SelectDialog closed = dialog;
            dialog = null;
            service.publish(ViewService.WHEN_DIALOG_CLOSED, closed.id(), DialogClosed.getDefaultInstance());
            service.onPainter(closed.surface()::close);
        }
    }

    /**
     * The cursor that a {@code style} gives: {@code cursor:NAME}, a {@code Cursor.Type} in lower case with
     * hyphens, or {@code cursor:url(data:image/png;base64,...) X Y} with its hotspot (0 0 when absent);
     * empty for none, another value or a PNG that does not decode.
     */
    private static Optional<Cursor> styleCursor(String style) {
        Matcher css = CSS_CURSOR.matcher(style);
        if (!css.find()) {
            return Optional.empty();
        }
        String value = css.group(1).strip();
        Matcher png = PNG_CURSOR.matcher(value);
        if (png.matches()) {
            try {
                BufferedImage read = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(png.group(1))));
                if (read == null) {
                    return Optional.empty();
                }
                BufferedImage image = new BufferedImage(read.getWidth(), read.getHeight(),
                                                        BufferedImage.TYPE_INT_ARGB_PRE);
                Graphics2D graphics = image.createGraphics();
                graphics.drawImage(read, 0, 0, null);
                graphics.dispose();
                return Optional.of(Cursor.newBuilder()
                        .setType(Cursor.Type.CUSTOM)
                        .setBitmap(DragAndDropService.bitmap(image))
                        .setHotspot(Point.newBuilder()
                                .setX(png.group(2) == null ? 0 : Integer.parseInt(png.group(2)))
                                .setY(png.group(3) == null ? 0 : Integer.parseInt(png.group(3))))
                        .build());
            } catch (IOException | IllegalArgumentException e) {
                return Optional.empty();
            }
        }
        try {
            Cursor.Type type = Cursor.Type.valueOf(value.toUpperCase(Locale.ROOT).replace('-', '_'));
            return type == Cursor.Type.CUSTOM || type == Cursor.Type.UNRECOGNIZED
                    ? Optional.empty() : Optional.of(Cursor.newBuilder().setType(type).build());
        } catch (IllegalArgumentException e) {
            return Optional.empty();
        }
    }

    private static int top(int line) {
        return PADDING + line * LINE_HEIGHT;
    }

    /** The width of the text of a line, or of its box. */
    private static int width(Line line) {
        switch (line.kind()) {
            case INPUT:
                return Math.max(MIN_INPUT_WIDTH, METRICS.stringWidth(line.text()) + 2 * INSET);
            case SELECT:
                int widest = line.options().stream().mapToInt(METRICS::stringWidth).max().orElse(0);
                return widest + 2 * INSET + ARROW_WIDTH;
            default:
                return METRICS.stringWidth(line.text());
        }
    }

    private static int baseline(int top) {
        return top + (LINE_HEIGHT + METRICS.getAscent() - METRICS.getDescent()) / 2;
    }

    private static void drawLine(Graphics2D graphics, Line line, boolean focused, int top) {
        int lineWidth = width(line);
        int baseline = baseline(top);
        switch (line.kind()) {
            case LINK:
                graphics.setColor(LINK);
                graphics.drawString(line.text(), PADDING, baseline);
                graphics.drawLine(PADDING, baseline + 2, PADDING + lineWidth, baseline + 2);
                break;
            case INPUT:
            case SELECT:
                graphics.setColor(line.kind() == Line.Kind.INPUT ? Color.WHITE : BOX);
                graphics.fillRect(PADDING, top + 1, lineWidth, LINE_HEIGHT - 2);
                graphics.setColor(EDGE);
                graphics.drawRect(PADDING, top + 1, lineWidth, LINE_HEIGHT - 2);
                if (line.kind() == Line.Kind.SELECT) {
                    int arrowX = PADDING + lineWidth - ARROW_WIDTH;
                    int arrowY = top + LINE_HEIGHT / 2 - 2;
                    graphics.fillPolygon(new int[] {arrowX, arrowX + 10, arrowX + 5},
                                         new int[] {arrowY, arrowY, arrowY + 5}, 3);
                }
                graphics.setColor(Color.BLACK);
                graphics.drawString(line.text(), PADDING + INSET, baseline);
                break;
            default:
                graphics.setColor(Color.BLACK);
                graphics.drawString(line.text(), PADDING, baseline);
        }
        if (focused) {
            graphics.setColor(FOCUS);
            graphics.setStroke(new BasicStroke(2));
            graphics.drawRect(PADDING - 3, top, lineWidth + 6, LINE_HEIGHT);
            graphics.setStroke(new BasicStroke(1));
        }
    }

    /**
     * The web dialog of a {@code <select>}: its options one under the other, the chosen one marked.
     * Its bounds are in the view, centred horizontally, as the library places web dialogs.
     */
    record SelectDialog(WebDialogId id, int line, Line select, Rectangle bounds, Surface surface) {

        SelectDialog(WebDialogId id, int line, Line select, Rectangle bounds) {
            this(id, line, select, bounds, new Surface("dialog-" + id.getValue()));
        }

        Rect rect() {
            return Rect.newBuilder()
                    .setOrigin(Point.newBuilder().setX(bounds.x).setY(bounds.y))
                    .setSize(Size.newBuilder().setWidth(bounds.width).setHeight(bounds.height))
                    .build();
        }

        Size size() {
            return rect().getSize();
        }

        /** The option at {@code y} in the view, or -1. */
        int optionAt(int y) {
            int option = Math.floorDiv(y - bounds.y - 1, LINE_HEIGHT);
            return option < select.options().size() ? option : -1;
        }

        /** Draws the options; called by the painter only. */
        Memory render() {
            Graphics2D graphics = surface.draw(bounds.width, bounds.height);
            graphics.setFont(FONT);
            List<String> options = select.options();
            for (int i = 0; i < options.size(); i++) {
                int top = 1 + i * LINE_HEIGHT;
                if (options.get(i).equals(select.text())) {
                    graphics.setColor(CHOSEN);
                    graphics.fillRect(1, top, bounds.width - 2, LINE_HEIGHT);
                }
                graphics.setColor(Color.BLACK);
                graphics.drawString(options.get(i), INSET, baseline(top));
            }
            graphics.setColor(EDGE);
            graphics.drawRect(0, 0, bounds.width - 1, bounds.height - 1);
            graphics.dispose();
            return surface.share();
        }
    }
}
