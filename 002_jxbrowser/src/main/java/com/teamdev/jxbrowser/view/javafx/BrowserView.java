package com.teamdev.jxbrowser.view.javafx;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.browser.callback.SelectColorCallback;
import com.teamdev.jxbrowser.browser.event.BrowserClosing;
import com.teamdev.jxbrowser.browser.internal.BrowserImpl;
import com.teamdev.jxbrowser.browser.internal.BrowserWidget;
import com.teamdev.jxbrowser.internal.util.Preconditions;
import com.teamdev.jxbrowser.os.Environment;
import com.teamdev.jxbrowser.view.javafx.callback.DefaultSelectColorCallback;
import com.teamdev.jxbrowser.view.javafx.internal.Graphics2dRenderWidget;
import com.teamdev.jxbrowser.view.javafx.internal.IoSurfaceRenderWidget;
import com.teamdev.jxbrowser.view.javafx.internal.Platform;

import javafx.scene.layout.StackPane;

/**
 * A JavaFX node that shows a browser.
 *
 * <pre>{@code
 * BrowserView view = BrowserView.newInstance(browser);
 * stage.setScene(new Scene(view, 800, 600));
 * stage.show();
 * }</pre>
 *
 * <p>The engine renders the page off-screen: the view draws the frames it sends and passes the
 * input to it. Web dialogs, such as the list of a {@code <select>}, are shown over the page as
 * children of the view. It asks the user for the colours that the page asks for. The view empties
 * itself when the browser closes.
 */
public final class BrowserView extends StackPane {

    private BrowserView(BrowserImpl browser) {
        BrowserWidget widget = new BrowserWidget(browser);
        // macOS shows the engine's IOSurfaces; elsewhere the frames come through shared memory.
        if (Environment.isMac()) {
            getChildren().add(new IoSurfaceRenderWidget(widget));
        } else {
            getChildren().add(new Graphics2dRenderWidget(widget));
        }
        browser.set(SelectColorCallback.class, new DefaultSelectColorCallback(this));
        // The render widget closes itself; the view lets go of it and of the dialogs over it.
        browser.on(BrowserClosing.class,
                   event -> Platform.runLater(() -> getChildren().clear()));
    }

    /**
     * Creates a view of {@code browser}. Call it on the JavaFX application thread.
     */
    public static BrowserView newInstance(Browser browser) {
        Preconditions.checkNotNull(browser);
        return new BrowserView((BrowserImpl) browser);
    }
}
