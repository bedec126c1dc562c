package com.teamdev.jxbrowser.view.swt.internal;

import com.teamdev.jxbrowser.deps.com.google.common.base.Preconditions;

import org.eclipse.swt.SWTException;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Widget;

/**
 * Utility class that allows running the code in the UI thread asynchronously and takes care about
 * the internal exceptions that may occur if the widget is already disposed.
 *
 * <p>Unlike {@link org.eclipse.swt.widgets.Display} this class allows specifying
 * what to do if the widget was already disposed by the time the code is used in the UI thread.
 */
public final class SafeAsyncExecutor {

    /**
     * Static helpers only; no instances.
     */
    private SafeAsyncExecutor() { }

    /**
     * Runs the given code asynchronously in the UI thread unless the widget is disposed.
     */
    public static void asyncExec(Widget widget, Runnable doRun) {
        // Null arguments fail here on the caller's thread, not later on the UI thread.
        Preconditions.checkNotNull(widget);
        Preconditions.checkNotNull(doRun);

        try {
            // getDisplay() throws SWTException for a disposed widget, and asyncExec throws it for
            // a disposed display; both end up in the silent catch below.
            Display display = widget.getDisplay();
            display.asyncExec(() -> {
                // Checked again at run time, since the widget can be disposed between scheduling
                // and running.
                if (!widget.isDisposed()) {
                    doRun.run();
                }
            });
        } catch (SWTException ignore) {
            // do nothing.
        }
    }

    /**
     * Updates UI asynchronously, and runs custom code if the widget is disposed.
     */
    public static void asyncExec(Widget widget, Runnable doRun, Runnable doFail) {
        Preconditions.checkNotNull(widget);
        Preconditions.checkNotNull(doRun);
        Preconditions.checkNotNull(doFail);

        try {
            Display display = widget.getDisplay();
            display.asyncExec(() -> {
                if (widget.isDisposed()) {
                    doFail.run();
                } else {
                    doRun.run();
                }
            });
        } catch (SWTException ignore) {
            // In this path doFail runs on the caller's thread; in the scheduled path it runs on
            // the UI thread.
            doFail.run();
        }
    }
}
