/*
 * Shows an inline HTML page in an SWT shell, using a browser that the engine renders off-screen.
 * main creates the engine and browser, builds the shell with a view that fills it, opens it, loads
 * the page and then runs the SWT event loop until the shell is disposed. After that it closes the
 * browser, the engine and the display, in that order.
 */
package com.teamdev.jxbrowser.examples.swt;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.engine.Engine;
import com.teamdev.jxbrowser.engine.EngineOptions;
import com.teamdev.jxbrowser.engine.RenderingMode;
import com.teamdev.jxbrowser.view.swt.BrowserView;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Shows a small page in an SWT shell. Closing the shell closes the browser and the engine.
 */
public final class SwtExample {

    private static final String PAGE = "<h1>SWT example</h1>"
            + "<p>This page is drawn off-screen by the engine and shown in an SWT shell.</p>"
            + "<p title='A tooltip'>Hover here for a tooltip; type to add text to the page.</p>"
            + "<a href='data:text/html,<p>Another page</p>'>A link to another page</a>"
            + "<input value='An input'>"
            + "<select><option>First option</option><option>Second option</option></select>";

    private SwtExample() {
    }

    public static void main(String[] args) {
        Engine engine = Engine.newInstance(EngineOptions.newBuilder(RenderingMode.OFF_SCREEN).build());
        Browser browser = engine.newBrowser();

        Display display = new Display();
        Shell shell = new Shell(display);
        shell.setText("SWT example");
        // FillLayout makes the single view take the whole client area, also when the shell is
        // resized.
        shell.setLayout(new FillLayout());
        BrowserView.newInstance(shell, browser);
        shell.setSize(640, 400);
        shell.open();

        // The page is loaded after the shell opens; '+' from URLEncoder becomes %20 because a data
        // URL would keep '+' as a literal character.
        browser.navigation().loadUrl("data:text/html," + URLEncoder.encode(PAGE, StandardCharsets.UTF_8)
                                                                   .replace("+", "%20"));
        // The event loop runs until the user closes the shell; readAndDispatch returns false when
        // no event is pending, and then sleep waits for the next one.
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
        // Reached only when the shell is disposed; the display is disposed last.
        browser.close();
        engine.close();
        display.dispose();
    }
}
