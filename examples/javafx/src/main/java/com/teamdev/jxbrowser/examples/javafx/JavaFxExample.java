package com.teamdev.jxbrowser.examples.javafx;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.engine.Engine;
import com.teamdev.jxbrowser.engine.EngineOptions;
import com.teamdev.jxbrowser.engine.RenderingMode;
import com.teamdev.jxbrowser.view.javafx.BrowserView;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javafx.application.Application;
import javafx.scene.Scene;
import javafx.stage.Stage;

/**
 * Shows a small page in a JavaFX stage. Closing the stage closes the browser and the engine.
 *
 * <p>JavaFX is on the class path here, so the entry point is this class, not the
 * {@link Application} it launches.
 */
public final class JavaFxExample {

    private static final String PAGE = "<h1>JavaFX example</h1>"
            + "<p>This page is drawn off-screen by the engine and shown in a JavaFX stage.</p>"
            + "<p title='A tooltip'>Hover here for a tooltip; type to add text to the page.</p>"
            + "<p>Drag this line out of the page, or drop text on the page.</p>"
            + "<a href='data:text/html,<p>Another page</p>'>A link to another page</a>"
            + "<input type=color value=#3080ff>"
            + "<select><option>First option</option><option>Second option</option></select>";

    private JavaFxExample() {
    }

    public static void main(String[] args) {
        Application.launch(App.class, args);
    }

    /**
     * The JavaFX application: a stage with a view of one browser.
     */
    public static final class App extends Application {

        private Engine engine;

        @Override
        public void start(Stage stage) {
            engine = Engine.newInstance(EngineOptions.newBuilder(RenderingMode.OFF_SCREEN).build());
            Browser browser = engine.newBrowser();

            stage.setTitle("JavaFX example");
            stage.setScene(new Scene(BrowserView.newInstance(browser), 640, 400));
            stage.show();

            browser.navigation().loadUrl("data:text/html,"
                    + URLEncoder.encode(PAGE, StandardCharsets.UTF_8).replace("+", "%20"));
        }

        @Override
        public void stop() {
            if (engine != null) {
                // Closing the engine closes its browser too.
                engine.close();
            }
        }
    }
}
