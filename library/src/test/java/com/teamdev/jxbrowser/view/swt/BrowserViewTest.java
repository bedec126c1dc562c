/*
 * Drives an SWT browser view through its render widget by posting SWT events, and checks the
 * outcome in the widget's pixels, cursor, tooltip and focus, or in the lines the engine writes to
 * its log. One off-screen engine, log and display are created once and shared by every test. Each
 * test gets a fresh browser in a 400×300 shell, with a push button after the view. Every check
 * waits by pumping the display with pumpUntil, which fails after ten seconds, because the engine
 * answers asynchronously. The cursor test reads the cursor that X actually shows through XFixes
 * via JNA, so it needs an X server.
 */
package com.teamdev.jxbrowser.view.swt;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.NativeLong;
import com.sun.jna.Pointer;
import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.browser.callback.ShowContextMenuCallback;
import com.teamdev.jxbrowser.browser.internal.BrowserImpl;
import com.teamdev.jxbrowser.engine.Engine;
import com.teamdev.jxbrowser.engine.EngineLog;
import com.teamdev.jxbrowser.engine.EngineOptions;
import com.teamdev.jxbrowser.engine.RenderingMode;
import com.teamdev.jxbrowser.ui.internal.BuiltInCursors;
import com.teamdev.jxbrowser.view.swt.internal.GraphicsRenderWidget;
import com.teamdev.jxbrowser.view.swt.internal.WindowedWidget;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import javax.imageio.ImageIO;

import static com.teamdev.jxbrowser.view.swt.UiThread.pumpUntil;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

/**
 * A browser in an SWT shell, against the stand-in engine, which draws each page as text lines, one
 * every 24 pixels from (8, 8). Input is posted to the render widget as SWT events.
 */
class BrowserViewTest {

    /**
     * The middle of the first line of a page.
     */
    private static final int FIRST_LINE_X = 20;
    /**
     * With lines every 24 pixels from y 8, y 20 lies in the first line, and adding 24 reaches the
     * same point of the second line.
     */
    private static final int FIRST_LINE_Y = 20;

    @TempDir
    static Path chromiumDir;

    @TempDir
    static Path userDataDir;

    /**
     * Shared by all tests; its log collects lines from every browser, so each check includes this
     * test's browser id.
     */
    private static Engine engine;
    private static EngineLog log;
    /**
     * The one SWT display of the test thread; every shell, image and pumpUntil call uses it.
     */
    private static Display display;

    private Browser browser;
    private Shell shell;
    private BrowserView view;
    /**
     * The control after the view, which gets the focus when tabbing leaves the page.
     */
    private Button button;

    @BeforeAll
    static void startEngine() {
        // The log is built on the same user data directory that the engine was given.
        engine = startEngine(RenderingMode.OFF_SCREEN, userDataDir);
        log = new EngineLog(userDataDir);
        display = new Display();
    }

    @AfterAll
    static void closeEngine() {
        engine.close();
        display.dispose();
    }

    @BeforeEach
    void openShell() {
        // A new browser per test keeps ids and page state apart, so log lines from earlier tests
        // can't satisfy a later check.
        browser = engine.newBrowser();
        shell = new Shell(display);
        shell.setLayout(new FillLayout());
        // The view is created before the button, so it is the shell's first child and the button
        // comes after it in tab order.
        view = BrowserView.newInstance(shell, browser);
        button = new Button(shell, SWT.PUSH);
        // Sizing and opening come after both children exist, so FillLayout lays out the view and
        // the button side by side in the shell.
        shell.setSize(400, 300);
        shell.open();
    }

    @AfterEach
    void closeShell() {
        // The shell, and with it the view, is disposed before the browser is closed.
        shell.dispose();
        browser.close();
    }

    @Test
    void showsThePage() {
        load("<p>Hello</p>");

        // Loading is asynchronous, so the test waits until a snapshot of the render widget shows
        // dark text on white.
        pumpUntil(display, () -> showsText(renderWidget()), "the text of the page");
    }

    @Test
    void passesTypedKeysToThePage() {
        load("<p>Hello</p>");

        // Shift goes down first with no character; the following key events carry the shifted and
        // plain characters, so the page should see "Hi".
        press(SWT.SHIFT, '\0');
        press('h', 'H');
        press('i', 'i');

        // expectLog waits for this exact line, so the browser id keeps another browser's typing
        // from matching.
        expectLog("typed " + id() + " Hi");
    }

    @Test
    void showsAHandCursorOverALink() {
        load("<a href='data:text/html,Next'>Next</a>");

        // Only the widget's own cursor is checked here, so a posted move event is enough and the X
        // pointer needs no move.
        moveMouseTo(FIRST_LINE_X, FIRST_LINE_Y);

        // GDK keeps one cursor of each type, so the same handle is the same type.
        Cursor hand = new Cursor(display, SWT.CURSOR_HAND);
        // getCursor is null until the engine answers, so it is checked before its handle is
        // compared.
        pumpUntil(display, () -> renderWidget().getCursor() != null
                && renderWidget().getCursor().handle == hand.handle, "the hand cursor");
        hand.dispose();
    }

    @Test
    void showsTheCursorsThatThePageStyles() throws IOException {
        // A 24×12 PNG, all green.
        String png = "iVBORw0KGgoAAAANSUhEUgAAABgAAAAMCAYAAAB4MH11AAAAGklEQVR42mNgWMDwn6Z41IJRC0YtGLWAMAYAV5jS8Nktas0AAAAASUVORK5CYII=";
        load("<p style='cursor:help'>Help</p><p style='cursor:url(data:image/png;base64," + png + ") 5 3'>Custom</p>");
        // Waiting for the text first means the page is laid out before the cursors are probed.
        pumpUntil(display, () -> showsText(renderWidget()), "the text of the page");
        // The expected cursors use the same int layout as shownCursor: the bundled help image with
        // hotspot (0, 0), and the decoded PNG with hotspot (5, 3).
        int[] help = cursor(ImageIO.read(BuiltInCursors.class.getResource("cursors/help.png")), 0, 0);
        int[] custom = cursor(ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(png))), 5, 3);

        // The pointer goes there too, for X to show the cursor.
        display.setCursorLocation(display.map(renderWidget(), null, FIRST_LINE_X, FIRST_LINE_Y));
        moveMouseTo(FIRST_LINE_X, FIRST_LINE_Y);
        // Arrays.equals compares the whole array, so the size, the hotspot and every ARGB pixel
        // must match what X shows.
        pumpUntil(display, () -> Arrays.equals(shownCursor(), help), "the help cursor");
        // The same point one 24-pixel line down, on the custom paragraph; the pointer moves first
        // here as well.
        display.setCursorLocation(display.map(renderWidget(), null, FIRST_LINE_X, FIRST_LINE_Y + 24));
        moveMouseTo(FIRST_LINE_X, FIRST_LINE_Y + 24);
        pumpUntil(display, () -> Arrays.equals(shownCursor(), custom), "the cursor of the PNG");
    }

    @Test
    void showsTheTooltipOfAnElement() {
        load("<p title='About the text'>Text</p>");

        moveMouseTo(FIRST_LINE_X, FIRST_LINE_Y);

        // The constant goes first in equals, since the tooltip is null until the engine answers.
        pumpUntil(display, () -> "About the text".equals(renderWidget().getToolTipText()),
                  "the tooltip");

        // The pointer leaves with no button held.
        renderWidget().notifyListeners(SWT.MouseExit, new Event());
        // The tooltip must go back to null after the exit, not merely change.
        pumpUntil(display, () -> renderWidget().getToolTipText() == null, "no tooltip after the exit");
    }

    @Test
    void passesTheFocusToTheNextControlAfterTheLastLink() {
        load("<a href='data:text/html,Next'>Next</a>");
        // The shell is activated before the widget takes focus; focus changes arrive as events,
        // hence the wait until the widget reports that it has the focus.
        shell.forceActive();
        renderWidget().setFocus();
        pumpUntil(display, () -> renderWidget().isFocusControl(), "the focus of the view");

        // The first Tab focuses the link, the second leaves the page.
        press(SWT.TAB, '\t');
        press(SWT.TAB, '\t');

        // The button is the next control after the view, so focus landing on it shows that the
        // view handed the traversal back to SWT.
        pumpUntil(display, () -> button.isFocusControl(), "the focus of the next control");
    }

    @Test
    void opensTheDialogOfASelectAndClosesItOnAChoice() {
        load("<select><option>One</option><option>Two</option></select>");

        // A click on the select's line opens its popup as a child control of the render widget,
        // hence the wait for exactly one child.
        click(renderWidget(), FIRST_LINE_X, FIRST_LINE_Y);
        pumpUntil(display, () -> renderWidget().getChildren().length == 1, "the dialog view");
        // The child is read once after the wait, and this same reference is later checked for
        // disposal.
        Control dialog = renderWidget().getChildren()[0];
        pumpUntil(display, () -> showsText(dialog), "the options in the dialog");

        // The second option, one line below the first.
        click(dialog, 10, 1 + 24 + 12);

        // The click at y 37 is in the second 24-pixel row of the dialog; choosing closes the
        // dialog, so its disposal is the signal, and the log then names the chosen text.
        pumpUntil(display, dialog::isDisposed, "the dialog view to close");
        expectLog("selected " + id() + " Two");
    }

    @Test
    void scrollsALowerLineIntoViewOnAWheelTurn() {
        // Fourteen lines and a link, 15 × 24 pixels from 8: the link is below the view's 300.
        load("<p>Line</p>".repeat(14) + "<a href='data:text/html,Next'>Next</a>");
        pumpUntil(display, () -> showsText(renderWidget()), "the text of the page");
        // Checked only once the text shows: 14 lines of 24 pixels from y 8 put the link's line at
        // y 344, below the view, so no link blue is drawn yet.
        assertFalse(showsLink(renderWidget()));

        Event event = new Event();
        event.x = FIRST_LINE_X;
        event.y = FIRST_LINE_Y;
        // In SWT a negative count is a downward turn; three notches should bring the link into
        // view.
        event.count = -3;
        renderWidget().notifyListeners(SWT.MouseVerticalWheel, event);

        pumpUntil(display, () -> showsLink(renderWidget()), "the link at the bottom");
    }

    @Test
    void tellsTheEngineWhenTheShellIsMinimizedAndRestored() {
        load("<p>Hello</p>");

        // The events are posted to the shell, not to the view, so the view must listen on its
        // shell to tell the engine.
        shell.notifyListeners(SWT.Iconify, new Event());
        shell.notifyListeners(SWT.Deiconify, new Event());

        // Two separate waits: each needs only its own line to be present, in any order.
        expectLog("widget " + id() + " minimize");
        expectLog("widget " + id() + " restore");
    }

    @Test
    void tellsTheEngineOfEachHideAndShowAndPassesAClickOnceAfterThem() {
        load("<p>Hello</p>");
        AtomicInteger menus = new AtomicInteger();
        // The callback counts each context-menu request and closes it at once, which the engine
        // logs as closed.
        browser.set(ShowContextMenuCallback.class, (params, tell) -> {
            menus.incrementAndGet();
            tell.close();
        });

        // A TabFolder hides and shows the view of a tab this way.
        for (int i = 0; i < 2; i++) {
            // Two hide and show pairs, in the way a tab switch hides and shows a view.
            view.setVisible(false);
            view.setVisible(true);
        }
        String widget = "widget " + id() + " ";
        // The first show comes from opening the shell, then each hide and show in turn; the filter
        // keeps only this browser's show and hide lines, in log order.
        List<String> shows = List.of("show", "hide", "show", "hide", "show");
        pumpUntil(display, () -> shows.equals(log.lines().stream()
                .filter(line -> line.equals(widget + "show") || line.equals(widget + "hide"))
                .map(line -> line.substring(widget.length())).toList()), "two hides and shows");

        // Button 3 is the right button; one down and up pair should give exactly one context-menu
        // request.
        Event rightClick = new Event();
        rightClick.x = FIRST_LINE_X;
        rightClick.y = FIRST_LINE_Y;
        rightClick.button = 3;
        renderWidget().notifyListeners(SWT.MouseDown, rightClick);
        renderWidget().notifyListeners(SWT.MouseUp, rightClick);
        expectLog("context-menu " + id() + " closed");
        // A copy of the click would ask again a moment later.
        long end = System.nanoTime() + MILLISECONDS.toNanos(500);
        // Pumps events for 500 ms with no other condition, giving any repeated request time to
        // reach the callback before the count is read.
        pumpUntil(display, () -> System.nanoTime() > end, "half a second");
        assertEquals(1, menus.get());
    }

    @Test
    void attachesAWindowedViewToItsNativeWindowAndSendsItsBounds(@TempDir Path windowedDataDir) {
        // A second, hardware-accelerated engine with its own data directory and log, so its lines
        // don't mix with those of the shared engine.
        Engine windowed = startEngine(RenderingMode.HARDWARE_ACCELERATED, windowedDataDir);
        EngineLog windowedLog = new EngineLog(windowedDataDir);
        Browser windowedBrowser = windowed.newBrowser();
        Shell windowedShell = new Shell(display);
        windowedShell.setLayout(new FillLayout());
        BrowserView windowedView = BrowserView.newInstance(windowedShell, windowedBrowser);
        windowedShell.setSize(300, 200);
        windowedShell.open();
        // The same prefix that the other tests build from id(), but for this test's own browser.
        String widget = "widget " + ((BrowserImpl) windowedBrowser).id().getValue() + " ";
        try {
            // In this mode the view's first child is a WindowedWidget, not the
            // GraphicsRenderWidget that renderWidget casts to.
            assertInstanceOf(WindowedWidget.class, windowedView.getChildren()[0]);
            // The pattern requires a nonzero number after "attach", with no leading zero.
            pumpUntil(display, () -> hasLine(windowedLog, line -> line.matches(widget + "attach [1-9][0-9]*")),
                      "the attached native handle");
            // The bounds must start at 0,0 with both sizes positive, so a view of zero size fails.
            pumpUntil(display, () -> hasLine(windowedLog, line -> line.matches(widget + "bounds 0,0 [1-9][0-9]*x[1-9][0-9]*")),
                      "the bounds of the view");
        } finally {
            // Runs even when a wait times out, so the extra shell and engine don't outlive the
            // test.
            windowedShell.dispose();
            windowed.close();
        }
    }

    private static Engine startEngine(RenderingMode renderingMode, Path userDataDir) {
        // Both rendering modes share the class's chromiumDir, but each gets the user data
        // directory it is given.
        return Engine.newInstance(EngineOptions.newBuilder(renderingMode)
                                               .chromiumDir(chromiumDir)
                                               .userDataDir(userDataDir)
                                               .build());
    }

    private void load(String html) {
        // The HTML goes into the data URL as it is, so a caller must escape characters such as '#'
        // itself.
        browser.navigation().loadUrl("data:text/html," + html);
    }

    private int id() {
        // The engine writes this numeric id into its log lines, which is how the checks pick out
        // this browser's lines.
        return ((BrowserImpl) browser).id().getValue();
    }

    private GraphicsRenderWidget renderWidget() {
        // The cast holds for the off-screen engine; the windowed test reads the view's children
        // itself.
        return (GraphicsRenderWidget) view.getChildren()[0];
    }

    private void expectLog(String line) {
        // On a timeout, the failure message lists the log lines read at that moment, showing what
        // came instead.
        pumpUntil(display, () -> log.lines().contains(line), "\"" + line + "\" in " + log.lines());
    }

    private static boolean hasLine(EngineLog log, Predicate<String> line) {
        return log.lines().stream().anyMatch(line);
    }

    private void press(int keyCode, char character) {
        Event event = new Event();
        event.keyCode = keyCode;
        event.character = character;
        // The same event object, with the same key code and character, is posted for both the
        // press and the release.
        renderWidget().notifyListeners(SWT.KeyDown, event);
        renderWidget().notifyListeners(SWT.KeyUp, event);
    }

    private void moveMouseTo(int x, int y) {
        Event event = new Event();
        event.x = x;
        event.y = y;
        renderWidget().notifyListeners(SWT.MouseMove, event);
    }

    private static void click(Control control, int x, int y) {
        Event event = new Event();
        event.x = x;
        event.y = y;
        event.button = 1;
        // A count of 1 marks a single click rather than a double click.
        event.count = 1;
        control.notifyListeners(SWT.MouseDown, event);
        control.notifyListeners(SWT.MouseUp, event);
    }

    /**
     * Whether the control, as it draws itself, shows dark text on a page that is white at least in
     * a quarter (a dialog marks its chosen option).
     */
    private static boolean showsText(Control control) {
        org.eclipse.swt.graphics.Point size = control.getSize();
        ImageData data = snapshot(control);
        int dark = 0;
        int white = 0;
        for (int y = 0; y < size.y; y++) {
            for (int x = 0; x < size.x; x++) {
                RGB rgb = data.palette.getRGB(data.getPixel(x, y));
                int sum = rgb.red + rgb.green + rgb.blue;
                dark += sum < 300 ? 1 : 0;
                white += sum == 3 * 255 ? 1 : 0;
            }
        }
        // Dark means an RGB sum below 300 and white a sum of exactly 765; for example, a 200×300
        // control needs over 20 dark pixels and more than 15000 white ones.
        return dark > 20 && white > size.x * size.y / 4;
    }

    /**
     * Whether the control, as it draws itself, shows the blue of a link.
     */
    private static boolean showsLink(Control control) {
        ImageData data = snapshot(control);
        for (int y = 0; y < data.height; y++) {
            for (int x = 0; x < data.width; x++) {
                RGB rgb = data.palette.getRGB(data.getPixel(x, y));
                // Strong blue with little red or green; black text and white background both fail
                // this test.
                if (rgb.blue > 200 && rgb.red < 50 && rgb.green < 50) {
                    return true;
                }
            }
        }
        return false;
    }

    private static ImageData snapshot(Control control) {
        org.eclipse.swt.graphics.Point size = control.getSize();
        // print draws the control into an off-screen image of its own size, so the check reads
        // what the control paints rather than the screen.
        Image image = new Image(display, size.x, size.y);
        GC gc = new GC(image);
        control.print(gc);
        // The GC is disposed before the pixels are read and the image right after, freeing both
        // native resources before returning.
        gc.dispose();
        ImageData data = image.getImageData();
        image.dispose();
        return data;
    }

    /**
     * A cursor as {@link #shownCursor} gives it: width, height, hotspot, then ARGB pixels.
     */
    private static int[] cursor(BufferedImage image, int hotspotX, int hotspotY) {
        // getRGB returns ARGB ints row by row from the top left, the same order as the XFixes
        // pixels.
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        // Four header ints, then one per pixel: a 24×12 image gives 4 + 288 = 292 ints.
        int[] cursor = new int[4 + pixels.length];
        cursor[0] = image.getWidth();
        cursor[1] = image.getHeight();
        cursor[2] = hotspotX;
        cursor[3] = hotspotY;
        System.arraycopy(pixels, 0, cursor, 4, pixels.length);
        return cursor;
    }

    /**
     * The cursor that X shows now (XFixes): width, height, hotspot, then ARGB pixels.
     */
    private static int[] shownCursor() {
        // XFixesCursorImage: six shorts (x, y, width, height, xhot, yhot), a long serial at 16,
        // then at 24 the pixels, a long each.
        Pointer image = XFixes.INSTANCE.XFixesGetCursorImage(X11.DISPLAY);
        // The shorts at offsets 0 and 2 are x and y, so width and height are at 4 and 6 and the
        // hotspot at 8 and 10.
        int width = image.getShort(4);
        int height = image.getShort(6);
        int[] cursor = new int[4 + width * height];
        cursor[0] = width;
        cursor[1] = height;
        cursor[2] = image.getShort(8);
        cursor[3] = image.getShort(10);
        // The pixels are not inline; the struct holds a pointer to them at offset 24.
        Pointer pixels = image.getPointer(24);
        for (int i = 0; i < width * height; i++) {
            // Stepping by NativeLong.SIZE follows the width of the C long on this platform, and
            // intValue keeps the low 32 bits, which hold the ARGB value.
            cursor[4 + i] = pixels.getNativeLong((long) i * NativeLong.SIZE).intValue();
        }
        // Freed only after every pixel is copied, since the pixel pointer was read from this
        // struct.
        X11.INSTANCE.XFree(image);
        return cursor;
    }

    private interface X11 extends Library {

        /**
         * JNA loads libX11 when the interface is first used; DISPLAY is opened once, with null
         * meaning the default display.
         */
        X11 INSTANCE = Native.load("X11", X11.class);
        Pointer DISPLAY = INSTANCE.XOpenDisplay(null);

        Pointer XOpenDisplay(String name);

        int XFree(Pointer data);
    }

    private interface XFixes extends Library {

        /**
         * Loads the Xfixes library the same way, for the cursor image query.
         */
        XFixes INSTANCE = Native.load("Xfixes", XFixes.class);

        Pointer XFixesGetCursorImage(Pointer display);
    }
}
