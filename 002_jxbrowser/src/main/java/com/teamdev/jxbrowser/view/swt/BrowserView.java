package com.teamdev.jxbrowser.view.swt;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.browser.callback.SelectColorCallback;
import com.teamdev.jxbrowser.browser.callback.ShowContextMenuCallback;
import com.teamdev.jxbrowser.browser.callback.StartDownloadCallback;
import com.teamdev.jxbrowser.browser.event.BrowserClosing;
import com.teamdev.jxbrowser.browser.internal.BrowserImpl;
import com.teamdev.jxbrowser.browser.internal.BrowserWidget;
import com.teamdev.jxbrowser.engine.RenderingMode;
import com.teamdev.jxbrowser.event.Subscription;
import com.teamdev.jxbrowser.internal.util.Preconditions;
import com.teamdev.jxbrowser.view.swt.callback.DefaultSelectColorCallback;
import com.teamdev.jxbrowser.view.swt.callback.DefaultShowContextMenuCallback;
import com.teamdev.jxbrowser.view.swt.callback.DefaultStartDownloadCallback;
import com.teamdev.jxbrowser.view.swt.internal.GraphicsRenderWidget;
import com.teamdev.jxbrowser.view.swt.internal.SafeAsyncExecutor;
import com.teamdev.jxbrowser.view.swt.internal.WindowedWidget;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;

/**
 * An SWT composite that shows a browser.
 *
 * <pre>{@code
 * Shell shell = new Shell(display);
 * shell.setLayout(new FillLayout());
 * BrowserView view = BrowserView.newInstance(shell, browser);
 * }</pre>
 *
 * <p>When the engine renders off-screen, the view draws the frames the engine sends and passes
 * the input to it. Otherwise the engine shows the browser in a native window of its own inside
 * the view. The view is disposed when the browser closes; disposing it leaves the browser open.
 */
public final class BrowserView extends Composite {

    private BrowserView(Composite parent, BrowserImpl browser) {
        super(parent, SWT.NONE);
        setLayout(new FillLayout());
        BrowserWidget widget = new BrowserWidget(browser);
        Composite renderWidget = browser.renderingMode() == RenderingMode.OFF_SCREEN
                ? new GraphicsRenderWidget(this, widget)
                : new WindowedWidget(this, widget);
        // SWT tells only the control whose visibility changed (e.g. by a TabFolder), so the render
        // widget hears of this view's hides and shows from here.
        addListener(SWT.Hide, event -> renderWidget.notifyListeners(SWT.Hide, new Event()));
        addListener(SWT.Show, event -> renderWidget.notifyListeners(SWT.Show, new Event()));
        // The dialogs and menus that the page asks for are shown over this view.
        browser.set(SelectColorCallback.class, new DefaultSelectColorCallback(this));
        browser.set(ShowContextMenuCallback.class, new DefaultShowContextMenuCallback(this));
        browser.set(StartDownloadCallback.class, new DefaultStartDownloadCallback(this));
        Subscription browserClosing = browser.on(BrowserClosing.class, event ->
                SafeAsyncExecutor.asyncExec(this, this::dispose));
        addDisposeListener(event -> {
            browserClosing.unsubscribe();
            widget.close();
        });
    }

    /**
     * Creates a view of {@code browser} in {@code parent}. Call it on the UI thread.
     */
    public static BrowserView newInstance(Composite parent, Browser browser) {
        Preconditions.checkNotNull(parent);
        Preconditions.checkNotNull(browser);
        return new BrowserView(parent, (BrowserImpl) browser);
    }
}
