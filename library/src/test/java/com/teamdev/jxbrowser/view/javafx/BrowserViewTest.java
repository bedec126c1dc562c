/*
 * Tests BrowserView in a JavaFX stage: drawing, typed keys, the cursor, moving to another stage,
 * the dialogs of a select and of a colour input, and drags out of and onto the page. One engine
 * and one EngineLog serve the whole class, while each test gets a new browser and a stage that
 * holds the view beside a drop target. A test loads a data: URL, then fires synthetic JavaFX
 * events on the view's canvas, or drives an AWT Robot where JavaFX must see real input. It then
 * waits through FxThread.waitUntil for a change in the nodes, for pixels in a snapshot, or for a
 * line in the engine's log that carries this browser's id.
 */
package com.teamdev.jxbrowser.view.javafx;

import com.sun.javafx.scene.control.CustomColorDialog;
import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.browser.internal.BrowserImpl;
import com.teamdev.jxbrowser.engine.Engine;
import com.teamdev.jxbrowser.engine.EngineLog;
import com.teamdev.jxbrowser.engine.EngineOptions;
import com.teamdev.jxbrowser.engine.RenderingMode;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.awt.AWTException;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicReference;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.geometry.Point2D;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.canvas.Canvas;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.image.PixelReader;
import javafx.scene.image.WritableImage;
import javafx.scene.input.DragEvent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.TransferMode;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.stage.Stage;
import javafx.stage.Window;

import static com.teamdev.jxbrowser.view.javafx.FxThread.call;
import static com.teamdev.jxbrowser.view.javafx.FxThread.run;
import static com.teamdev.jxbrowser.view.javafx.FxThread.waitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

/**
 * A browser in a JavaFX stage, against the stand-in engine, which draws each page as text lines,
 * one every 24 pixels from (8, 8). Input is fired on the nodes of the view as JavaFX events.
 */
class BrowserViewTest {

    /**
     * The middle of the first line of a page.
     */
    private static final int FIRST_LINE_X = 20;
    /**
     * Lines are 24 pixels apart, so FIRST_LINE_Y + 24 is the middle of the second line.
     */
    private static final int FIRST_LINE_Y = 20;

    @TempDir
    static Path chromiumDir;

    @TempDir
    static Path userDataDir;

    private static Engine engine;
    /**
     * Reads the log that the engine writes under userDataDir; expectLog polls its lines.
     */
    private static EngineLog log;

    private Browser browser;
    private Stage stage;
    private BrowserView view;
    /**
     * A node beside the view that takes drops of text.
     */
    private StackPane dropTarget;

    @BeforeAll
    static void startEngine() {
        // The toolkit must run before any stage or node is made; start() returns at once if it is
        // already running.
        FxThread.start();
        engine = Engine.newInstance(EngineOptions.newBuilder(RenderingMode.OFF_SCREEN)
                                                 .chromiumDir(chromiumDir)
                                                 .userDataDir(userDataDir)
                                                 .build());
        log = new EngineLog(userDataDir);
    }

    @AfterAll
    static void closeEngine() {
        engine.close();
    }

    @BeforeEach
    void openStage() {
        // The browser is made on the test thread, while the view and the stage are made on the
        // JavaFX thread.
        browser = engine.newBrowser();
        run(() -> {
            view = BrowserView.newInstance(browser);
            dropTarget = new StackPane(new Label("Drop here"));
            dropTarget.setMinWidth(150);
            // Picking on bounds lets drag events over the pane's empty area reach it, and not just
            // those over the label.
            dropTarget.setPickOnBounds(true);
            // The view takes the width left over beside the 150-pixel drop target, about 400 of
            // the scene's 550.
            HBox.setHgrow(view, Priority.ALWAYS);
            stage = new Stage();
            stage.setScene(new Scene(new HBox(view, dropTarget), 550, 300));
            stage.show();
        });
    }

    @AfterEach
    void closeStage() {
        // The stage and browser belong to this test; the engine stays open for the next one.
        run(stage::close);
        browser.close();
    }

    @Test
    void drawsThePageOnTheCanvas() {
        load("<p>Hello</p>");

        // Polls a snapshot of the canvas until the page's text has been drawn on it.
        waitUntil(() -> showsText(canvas()), "the text of the page");
    }

    @Test
    void passesTypedKeysToThePage() {
        load("<p>Hello</p>");

        // The events are fired on the JavaFX thread, in typing order.
        run(() -> {
            type(KeyCode.H, "H", true);
            type(KeyCode.I, "i", false);
        });

        // The log line ends with the typed text, so "Hi" shows that the shift of the first key and
        // both characters reached the page.
        expectLog("typed " + id() + " Hi");
    }

    @Test
    void showsAHandCursorOverALink() {
        load("<a href='data:text/html,Next'>Next</a>");

        // The first line is the link, so a move over its middle must give the hand cursor.
        run(() -> fireMouse(canvas(), MouseEvent.MOUSE_MOVED, FIRST_LINE_X, FIRST_LINE_Y));

        waitUntil(() -> canvas().getCursor() == Cursor.HAND, "the hand cursor");
    }

    @Test
    void followsTheStageThatItIsMovedTo() {
        load("<p>Hello</p>");
        // A Stage must be made on the JavaFX thread.
        Stage second = call(Stage::new);
        try {
            run(() -> {
                // A node has one parent, so putting the view in the second scene takes it out of
                // the first stage's HBox.
                second.setScene(new Scene(new StackPane(view), 300, 200));
                second.show();
                // Iconifying the second stage must reach the engine as a minimize of this
                // browser's widget, which shows that the view follows the stage it is in.
                second.setIconified(true);
            });

            expectLog("widget " + id() + " minimize");
        } finally {
            // The second stage is closed even when the expectation fails.
            run(second::close);
        }
    }

    @Test
    void addsTheDialogOfASelectAndRemovesItOnAChoice() {
        load("<select><option>One</option><option>Two</option></select>");

        // A click on the select opens its list of options.
        run(() -> click(canvas(), FIRST_LINE_X, FIRST_LINE_Y));
        // The list comes as a second child of the view, after the canvas at index 0.
        waitUntil(() -> view.getChildren().size() == 2, "the dialog view");
        Node dialog = call(() -> view.getChildren().get(1));
        waitUntil(() -> showsText(dialog), "the options in the dialog");

        // The second option, one line below the first.
        run(() -> click(dialog, 10, 1 + 24 + 12));

        // A choice removes the dialog from the view, and the engine logs the chosen option.
        waitUntil(() -> view.getChildren().size() == 1, "the dialog view to go");
        expectLog("selected " + id() + " Two");
    }

    @Test
    void startsADragOfTheTextOfALine() {
        load("<p>Drag me</p>");
        waitUntil(() -> showsText(canvas()), "the text of the page");
        // Set by the drop handler on the JavaFX thread and read by the condition on that thread
        // too.
        AtomicReference<String> dropped = new AtomicReference<>();
        run(() -> {
            // Accepting in DRAG_OVER is what lets the target get DRAG_DROPPED.
            dropTarget.setOnDragOver(event -> {
                event.acceptTransferModes(TransferMode.ANY);
                event.consume();
            });
            dropTarget.setOnDragDropped(event -> {
                dropped.set(event.getDragboard().getString());
                event.setDropCompleted(true);
                event.consume();
            });
        });
        // An X robot: a drag of JavaFX needs the button really held.
        Robot robot = robot();
        // Robot points are corrected by this offset, so that a robot move lands where JavaFX
        // places a point.
        Point2D offset = robotOffset(robot);
        // The middle of the first line and a point inside the drop target, as robot coordinates.
        Point2D line = call(() -> canvas().localToScreen(FIRST_LINE_X, FIRST_LINE_Y)).add(offset);
        Point2D target = call(() -> dropTarget.localToScreen(50, 50)).add(offset);

        // Pressing on the line and moving 5 pixels makes the engine start a drag of the line's
        // text, which it logs.
        robot.mouseMove((int) line.getX(), (int) line.getY());
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseMove((int) line.getX() + 5, (int) line.getY());
        expectLog("drag-started " + id() + " Drag me");
        // The drag starts in JavaFX on the next move, once the view has the engine's drag.
        pause();
        // The first move after the pause lets JavaFX start its own drag from the engine's.
        robot.mouseMove((int) line.getX() + 15, (int) line.getY());
        // Ten moves along the straight path from the line to the target: step 5 lands at the
        // midpoint, so JavaFX sees drag-over events on the way.
        for (int step = 1; step <= 10; step++) {
            Point2D point = line.add(target.subtract(line).multiply(step / 10.0));
            robot.mouseMove((int) point.getX(), (int) point.getY());
        }
        // Gives JavaFX time for the last move before the release drops the text.
        pause();
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);

        // The drop handler saw the line's text on the dragboard of the system drag.
        waitUntil(() -> "Drag me".equals(dropped.get()), "the text of the line in the drop");
    }

    @Test
    void opensTheColourDialogOnTheReleaseOfARealClickAndTakesClicksOnceItCloses() {
        // The colour input is the first line of the page and the link is the second.
        load("<input type=color value=#ff0000><a href='data:text/html,Next'>Next</a>");
        waitUntil(() -> showsText(canvas()), "the text of the page");
        // An X robot: the dialog is modal, and JavaFX must get the release before it opens.
        Robot robot = robot();
        Point2D offset = robotOffset(robot);
        Point2D input = call(() -> canvas().localToScreen(FIRST_LINE_X, FIRST_LINE_Y)).add(offset);
        // The link's point is one line, 24 pixels, below the input's.
        Point2D link = call(() -> canvas().localToScreen(FIRST_LINE_X, FIRST_LINE_Y + 24)).add(offset);

        robot.mouseMove((int) input.getX(), (int) input.getY());
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        // While the button stays down, the dialog must not have opened yet.
        pause();
        assertNull(call(this::colourDialog));
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        waitUntil(() -> colourDialog() != null, "the colour dialog");
        // Hiding the dialog without a choice must answer the page's request as cancelled.
        run(() -> colourDialog().getScene().getWindow().hide());
        expectLog("select-color " + id() + " cancelled");
        // Once the modal dialog has gone, a real click on the link must still reach the page, and
        // the engine logs the load of the link.
        robot.mouseMove((int) link.getX(), (int) link.getY());
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);

        expectLog("loaded data:text/html,Next 4 Next");
    }

    @Test
    void showsTheTextDroppedOnThePage() {
        load("<p>Hello</p>");
        // The dragboard is made on the JavaFX thread and holds plain text, as a drag from another
        // application would.
        Dragboard dragboard = call(() -> Dragboards.ofText("Dropped text"));

        // Entering over the second line, where there is no text; the engine logs the formats it
        // was offered.
        run(() -> fireDrag(dragboard, DragEvent.DRAG_ENTERED));
        expectLog("drag-enter " + id() + " text/plain");
        // The page accepts the text once the engine has answered the entry.
        waitUntil(() -> fireDrag(dragboard, DragEvent.DRAG_OVER).isAccepted(),
                  "the page to accept the drag");
        // The drop goes to the page only after the page has accepted the drag.
        run(() -> fireDrag(dragboard, DragEvent.DRAG_DROPPED));

        expectLog("dropped " + id() + " Dropped text");
    }

    @Test
    void answersTheColourRequestOfThePageWithTheColourDialog() {
        load("<input type=color value=#ff0000>");

        run(() -> click(canvas(), FIRST_LINE_X, FIRST_LINE_Y));
        // A synthetic click is enough here, since no real release has to arrive before the dialog
        // opens.
        waitUntil(() -> colourDialog() != null, "the colour dialog");
        CustomColorDialog dialog = call(this::colourDialog);
        // The dialog opens with the input's value as its current colour.
        assertEquals(Color.web("#ff0000"), call(dialog::getCurrentColor));
        // The user uses the colour the dialog opens with.
        run(() -> useButton(dialog).fire());

        // Firing "Use" answers the request with the colour the dialog shows.
        expectLog("select-color " + id() + " #ff0000");
    }

    /**
     * Returns the colour dialog that shows, or {@code null}.
     */
    private CustomColorDialog colourDialog() {
        // Must run on the JavaFX thread: it scans the showing windows other than the test stage
        // and returns the first whose scene root is a CustomColorDialog.
        return Window.getWindows()
                     .stream()
                     .filter(window -> window != stage && window.isShowing())
                     .map(window -> window.getScene().getRoot())
                     .filter(CustomColorDialog.class::isInstance)
                     .map(CustomColorDialog.class::cast)
                     .findFirst()
                     .orElse(null);
    }

    /**
     * Searches the nodes with the "button" style class below parent; throwing when none is
     * labelled "Use" fails the test.
     */
    private static Button useButton(Parent parent) {
        for (Node node : parent.lookupAll(".button")) {
            if (node instanceof Button && "Use".equals(((Button) node).getText())) {
                return (Button) node;
            }
        }
        throw new IllegalStateException("No Use button");
    }

    private void load(String html) {
        // The HTML goes into the URL as it is, without encoding.
        browser.navigation().loadUrl("data:text/html," + html);
    }

    private int id() {
        // The engine writes this number into its log lines, so a line can be matched to the
        // browser of this test.
        return ((BrowserImpl) browser).id().getValue();
    }

    private Canvas canvas() {
        // The canvas is the view's first child; dialogs are added after it.
        return (Canvas) view.getChildren().get(0);
    }

    private static void expectLog(String line) {
        // Polls on the JavaFX thread every 20 ms for up to 10 seconds until the log holds exactly
        // this line.
        waitUntil(() -> log.lines().contains(line), "\"" + line + "\" in " + log.lines());
    }

    private static Robot robot() {
        try {
            Robot robot = new Robot();
            // Puts 20 ms after each robot event, so JavaFX handles each one on its own.
            robot.setAutoDelay(20);
            return robot;
        } catch (AWTException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns what to add to a point on the screen as JavaFX gives it to reach that point with
     * {@code robot}: the two differ by the frame that JavaFX expects of a window manager.
     */
    private Point2D robotOffset(Robot robot) {
        // A filter catches the first move over the canvas. The robot is then sent to where JavaFX
        // says point (100, 100) of the canvas lies on the screen, and the result is the gap to
        // where the event really lands. For example, an event at (100, 78) gives (0, 22), and
        // every later robot point is moved down 22 pixels.
        AtomicReference<Point2D> moved = new AtomicReference<>();
        EventHandler<MouseEvent> filter =
                event -> moved.set(new Point2D(event.getX(), event.getY()));
        run(() -> canvas().addEventFilter(MouseEvent.MOUSE_MOVED, filter));
        Point2D point = call(() -> canvas().localToScreen(100, 100));
        robot.mouseMove((int) point.getX(), (int) point.getY());
        waitUntil(() -> moved.get() != null, "the mouse over the canvas");
        // Removed, so that later moves do not overwrite the recorded point.
        run(() -> canvas().removeEventFilter(MouseEvent.MOUSE_MOVED, filter));
        return new Point2D(100, 100).subtract(moved.get());
    }

    private static void pause() {
        try {
            // Gives the toolkit and the engine 300 ms for the input they have so far; an interrupt
            // ends the wait early, and its flag is set again.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Press, typed and release, in that order as a real key would give them: press and release
     * carry the key code and the lowercase text, and the typed event carries the character with an
     * undefined code.
     */
    private void type(KeyCode code, String text, boolean shift) {
        fire(canvas(), new KeyEvent(KeyEvent.KEY_PRESSED, "", text.toLowerCase(), code, shift,
                                    false, false, false));
        fire(canvas(), new KeyEvent(KeyEvent.KEY_TYPED, text, "", KeyCode.UNDEFINED, shift, false,
                                    false, false));
        fire(canvas(), new KeyEvent(KeyEvent.KEY_RELEASED, "", text.toLowerCase(), code, shift,
                                    false, false, false));
    }

    /**
     * Fires a drag event with {@code dragboard} over the first line of the canvas.
     */
    private DragEvent fireDrag(Dragboard dragboard, javafx.event.EventType<DragEvent> type) {
        // The middle of the second line (y 44), which is needed both in scene and in screen
        // coordinates.
        Point2D point = canvas().localToScene(FIRST_LINE_X, FIRST_LINE_Y + 24);
        Point2D onScreen = canvas().localToScreen(FIRST_LINE_X, FIRST_LINE_Y + 24);
        // COPY matches the one transfer mode that Dragboards offers; the gesture source and target
        // stay null, as in a drag from outside the application.
        DragEvent event = new DragEvent(type, dragboard, point.getX(), point.getY(),
                                        onScreen.getX(), onScreen.getY(), TransferMode.COPY,
                                        null, null, null);
        fire(canvas(), event);
        // Returned so the caller can read isAccepted() once the event has been handled.
        return event;
    }

    private static void click(Node node, int x, int y) {
        fireMouse(node, MouseEvent.MOUSE_PRESSED, x, y);
        fireMouse(node, MouseEvent.MOUSE_RELEASED, x, y);
    }

    /**
     * Fires a mouse event at ({@code x}, {@code y}) in {@code node}, with the primary button for
     * a press or release.
     */
    private static void fireMouse(Node node, javafx.event.EventType<MouseEvent> type, int x, int y) {
        // Press and release carry the primary button, and a move carries none; primaryButtonDown
        // is set only on the press.
        boolean button = type == MouseEvent.MOUSE_PRESSED || type == MouseEvent.MOUSE_RELEASED;
        Point2D inScene = node.localToScene(x, y);
        Point2D onScreen = node.localToScreen(x, y);
        // A click count of 1 and no modifier keys.
        fire(node, new MouseEvent(type, inScene.getX(), inScene.getY(), onScreen.getX(),
                                  onScreen.getY(), button ? MouseButton.PRIMARY : MouseButton.NONE,
                                  1, false, false, false, false,
                                  type == MouseEvent.MOUSE_PRESSED, false, false, false, false,
                                  false, null));
    }

    private static void fire(Node node, Event event) {
        node.fireEvent(event);
    }

    /**
     * Whether the node, as it draws itself, shows dark text on a page that is white at least in a
     * quarter (a dialog marks its chosen option).
     */
    private static boolean showsText(Node node) {
        // A snapshot must be taken on the JavaFX thread, where waitUntil and call run this.
        WritableImage image = node.snapshot(null, null);
        PixelReader pixels = image.getPixelReader();
        int width = (int) image.getWidth();
        int height = (int) image.getHeight();
        int dark = 0;
        int white = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int argb = pixels.getArgb(x, y);
                // The RGB channels are summed and alpha is ignored: (90, 90, 90) sums to 270, so
                // it counts as dark, while white has to be exactly 765.
                int sum = (argb >> 16 & 0xFF) + (argb >> 8 & 0xFF) + (argb & 0xFF);
                dark += sum < 300 ? 1 : 0;
                white += sum == 3 * 255 ? 1 : 0;
            }
        }
        // More than 20 dark pixels, and more than a quarter of the area pure white: a 400×300 node
        // needs over 30,000 white pixels.
        return dark > 20 && white > width * height / 4;
    }
}
