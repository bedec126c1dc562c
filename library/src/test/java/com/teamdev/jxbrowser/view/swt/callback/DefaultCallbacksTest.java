/*
 * Tests the default native dialogs and menus that an SWT browser view shows for the engine's
 * requests: the color chooser, the spelling and page context menus, and the download save dialog.
 * Each test posts a click to the view's first child while an xdotool driver on another thread
 * answers the window that opens, and the UI thread pumps events until that driver is done. A
 * display filter on SWT.Show records the item texts of each Menu, so tests can assert which menus
 * appeared. The engine, log and display are shared by the class, and each test gets a fresh
 * browser and shell.
 */
package com.teamdev.jxbrowser.view.swt.callback;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.browser.internal.BrowserImpl;
import com.teamdev.jxbrowser.engine.Engine;
import com.teamdev.jxbrowser.engine.EngineLog;
import com.teamdev.jxbrowser.engine.EngineOptions;
import com.teamdev.jxbrowser.engine.RenderingMode;
import com.teamdev.jxbrowser.view.swt.BrowserView;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.teamdev.jxbrowser.view.swt.UiThread.pumpUntil;
import static com.teamdev.jxbrowser.view.swt.callback.Xdotool.inNextDialog;
import static com.teamdev.jxbrowser.view.swt.callback.Xdotool.keys;
import static com.teamdev.jxbrowser.view.swt.callback.Xdotool.once;
import static com.teamdev.jxbrowser.view.swt.callback.Xdotool.type;
import static com.teamdev.jxbrowser.view.swt.callback.Xdotool.windows;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The default callbacks that an SWT {@link BrowserView} installs, answering the stand-in engine
 * with native GTK dialogs and menus, which xdotool drives. The engine draws a page as text lines,
 * one every 24 pixels from (8, 8), and logs what the callbacks answer.
 */
class DefaultCallbacksTest {

    /**
     * A point on the first line of a page.
     */
    private static final int FIRST_LINE_X = 20;
    /**
     * y 20 lies on the first text line, which starts at y 8 and is 24 pixels tall.
     */
    private static final int FIRST_LINE_Y = 20;

    @TempDir
    static Path chromiumDir;

    @TempDir
    static Path userDataDir;

    private static Engine engine;
    private static EngineLog log;
    private static Display display;

    private Browser browser;
    private Shell shell;
    private BrowserView view;
    /**
     * The texts of the items of each menu shown.
     */
    private final List<List<String>> menus = new CopyOnWriteArrayList<>();
    /**
     * Runs as a display filter for every Show event, and records only Menu widgets; the once()
     * driver reads the list from another thread, hence the copy-on-write list.
     */
    private final Listener menuShown = event -> {
        if (event.widget instanceof Menu) {
            menus.add(Arrays.stream(((Menu) event.widget).getItems())
                            .map(MenuItem::getText)
                            .toList());
        }
    };

    @BeforeAll
    static void startEngine() {
        engine = Engine.newInstance(EngineOptions.newBuilder(RenderingMode.OFF_SCREEN)
                                                 .chromiumDir(chromiumDir)
                                                 .userDataDir(userDataDir)
                                                 .build());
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
        browser = engine.newBrowser();
        shell = new Shell(display);
        shell.setText("Default callbacks");
        shell.setLayout(new FillLayout());
        view = BrowserView.newInstance(shell, browser);
        shell.setSize(400, 300);
        shell.open();
        // The filter is added here and removed in closeShell, and menus is an instance field, so
        // one test's menus never reach the next.
        display.addFilter(SWT.Show, menuShown);
    }

    @AfterEach
    void closeShell() {
        display.removeFilter(SWT.Show, menuShown);
        shell.dispose();
        browser.close();
    }

    @Test
    void choosesAColorInTheColorDialog() {
        // %23 encodes '#' inside the data URL, so the input's value is #123456.
        load("<input type=color value=%23123456>");

        // Select at once: the dialog answers the color it opened on, the page's.
        click(1, inNextDialog(windows(), keys("alt+s")));
        // windows() is evaluated before the click is posted, so the dialog is whichever visible
        // window was not there yet; selecting at once answers the page's color.
        expectLog("select-color " + id() + " #123456");

        // The focus starts on the palette, five rows of GTK 3 colors; "+" below them opens the
        // editor, whose entry takes the color.
        click(1, inNextDialog(windows(), keys("Down", "Down", "Down", "Down", "Down"),
                              keys("Return"), keys("Tab"), keys("ctrl+a"), type("#00ff00"),
                              keys("Return"), keys("alt+s")));
        // The expected color is the one typed into the editor's entry.
        expectLog("select-color " + id() + " #00ff00");

        // Escape dismisses the dialog without a choice, which the engine logs as cancelled.
        click(1, inNextDialog(windows(), keys("Escape")));
        expectLog("select-color " + id() + " cancelled");
    }

    @Test
    void offersTheSuggestionsForAMisspelledWordAndReplacesIt() {
        load("<p>A <span data-misspelled='word,world'>wrod</span> here</p>");

        // Right button; the driver waits until the filter has recorded a menu, then moves down
        // twice to the second suggestion and presses Return.
        click(3, once(() -> !menus.isEmpty(), keys("Down", "Down", "Return")));

        expectLog("spelling " + id() + " A world here");
        // Exactly one menu was shown, holding just the two suggestions from the data attribute, in
        // their order.
        assertEquals(List.of(List.of("word", "world")), menus);
    }

    @Test
    void showsTheItemsOfThePageAndTellsTheEngineTheChosenOne() {
        load("<p>Text</p><menu><menuitem label=Reload><menuitem label=Print></menu>");

        // The same keys pick the second page item, Print.
        click(3, once(() -> !menus.isEmpty(), keys("Down", "Down", "Return")));

        expectLog("menu-item Print");
        assertEquals(List.of(List.of("Reload", "Print")), menus);
    }

    @Test
    void showsNoMenuForAPageWithoutMisspellingsOrItems() {
        load("<p>Text</p>");

        // An already completed driver: with nothing to answer, click returns right after posting
        // the events, without pumping.
        click(3, CompletableFuture.completedFuture(null));

        expectLog("context-menu " + id() + " closed");
        // The filter saw no Menu shown at all.
        assertTrue(menus.isEmpty(), () -> "Menus shown: " + menus);
    }

    @Test
    void savesADownloadWhereTheSaveDialogSays(@TempDir Path source, @TempDir Path target)
            throws Exception {
        // The text is 10 bytes, the size that the download log line ends with.
        Path report = Files.writeString(source.resolve("report.txt"), "The report", UTF_8);
        load("<a download href='" + report.toUri() + "'>Report</a>");

        // The name field holds the suggested name; the directory goes before it.
        click(1, inNextDialog(windows(), keys("Home"), type(target + "/"), keys("Return")));

        // The saved file keeps its suggested name inside the directory typed before it.
        Path saved = target.resolve("report.txt");
        expectLog("download " + id() + " " + saved + " 10");
        assertEquals("The report", Files.readString(saved, UTF_8));

        click(1, inNextDialog(windows(), keys("Escape")));
        // On Escape the log names the suggested file name instead of a path.
        expectLog("download " + id() + " cancelled report.txt");
    }

    private void load(String html) {
        browser.navigation().loadUrl("data:text/html," + html);
        // Waits for the engine's loaded line for this exact URL, so later clicks land on a page
        // that has loaded.
        pumpUntil(display, () -> log.lines().stream().anyMatch(
                line -> line.startsWith("loaded data:text/html," + html + " ")), "the page");
    }

    private int id() {
        return ((BrowserImpl) browser).id().getValue();
    }

    /**
     * Clicks the first line of the page with {@code button}, then runs the UI until
     * {@code driver}, which answers the dialog or menu that opens, is done.
     */
    private void click(int button, CompletableFuture<Void> driver) {
        // The click goes to the view's first child, whichever widget it is.
        Control widget = view.getChildren()[0];
        Event event = new Event();
        event.x = FIRST_LINE_X;
        event.y = FIRST_LINE_Y;
        event.button = button;
        event.count = 1;
        widget.notifyListeners(SWT.MouseDown, event);
        widget.notifyListeners(SWT.MouseUp, event);
        // The UI thread keeps dispatching, since the native dialog or menu needs the event loop
        // while xdotool drives it.
        pumpUntil(display, driver::isDone, "the dialog or menu to be answered");
        // join rethrows any failure of the driver, such as no dialog opening in time, failing the
        // test.
        driver.join();
    }

    private void expectLog(String line) {
        pumpUntil(display, () -> log.lines().contains(line), "\"" + line + "\" in " + log.lines());
    }
}
