package com.teamdev.jxbrowser.view.swt.internal.menu;

import com.teamdev.jxbrowser.browser.callback.ShowContextMenuCallback;
import com.teamdev.jxbrowser.internal.Preconditions;
import com.teamdev.jxbrowser.ui.Point;
import com.teamdev.jxbrowser.view.swt.internal.SafeAsyncExecutor;

import java.util.concurrent.atomic.AtomicBoolean;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Widget;

/**
 * A pop-up menu that answers a {@link ShowContextMenuCallback} request: its items answer with
 * their actions, and dismissing the menu answers with {@code close()}.
 */
public abstract class ContextMenu {

    /**
     * Shows the menu at {@code location} of {@code widget}, a {@link Control}, on the UI thread.
     * The request is closed if the widget is disposed first.
     */
    public final void show(Widget widget, Point location, ShowContextMenuCallback.Action tell) {
        Preconditions.checkNotNull(location);
        Preconditions.checkNotNull(tell);
        SafeAsyncExecutor.asyncExec(widget, () -> {
            Control control = (Control) widget;
            Menu menu = new Menu(control.getShell(), SWT.POP_UP);
            addItems(menu, tell);
            AtomicBoolean chosen = new AtomicBoolean();
            for (MenuItem item : menu.getItems()) {
                item.addListener(SWT.Selection, event -> chosen.set(true));
            }
            // GTK hides the menu before the chosen item is selected, so whether the menu was
            // dismissed is known only after the events of this turn.
            menu.addListener(SWT.Hide, event -> control.getDisplay().asyncExec(() -> {
                if (!chosen.get()) {
                    tell.close();
                }
                menu.dispose();
            }));
            menu.setLocation(control.toDisplay(location.x(), location.y()));
            menu.setVisible(true);
        }, tell::close);
    }

    /**
     * Adds the items of this menu to {@code menu}. Each item answers the request through
     * {@code tell} when it is selected.
     */
    abstract void addItems(Menu menu, ShowContextMenuCallback.Action tell);
}
