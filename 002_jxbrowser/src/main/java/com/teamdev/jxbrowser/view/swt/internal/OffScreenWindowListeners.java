package com.teamdev.jxbrowser.view.swt.internal;

import com.teamdev.jxbrowser.browser.internal.BrowserWidget;
import com.teamdev.jxbrowser.deps.com.google.common.base.Preconditions;

import javax.annotation.Nullable;

import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.events.ShellListener;
import org.eclipse.swt.widgets.Shell;

/**
 * Listens to control and shell events of the Shell associated with the off-screen rendered
 * Composite, to transmit relevant coordinate and view content structure alteration events to the
 * OffScreenRenderWidget.
 */
final class OffScreenWindowListeners {

    /**
     * The SWT Composite on which OSR is occurring.
     */
    private final OffScreenRenderWidget widget;

    /**
     * Listens to repositioning calls of the window associated with the OffScreenRenderWidget
     * associated with this instance.
     */
    private final ControlListener shellMovedListener;

    /**
     * Listens to iconification calls that the associated window is exposed to.
     */
    private final ShellListener windowIconifiedListener;
    /**
     * At most one shell is observed at a time; null while detached.
     */
    private @Nullable Shell observedShell;

    /**
     * Creates a new set of window listeners that are associated with a certain
     * {@code OffScreenRenderWidget}.
     */
    OffScreenWindowListeners(OffScreenRenderWidget widget) {
        this.widget = Preconditions.checkNotNull(widget);
        shellMovedListener = new ShellMovedListener();
        windowIconifiedListener = new WindowIconifiedListener();
    }

    /**
     * Installs the listeners on the given shell unless a shell is already observed.
     *
     * @param shell the non-null SWT shell associated with the associated browser Composite.
     */
    void attach(Shell shell) {
        // Attaching while a shell is observed is ignored, so moving to another shell needs
        // detach() first.
        if (observedShell == null) {
            observedShell = shell;
            shell.addControlListener(shellMovedListener);
            shell.addShellListener(windowIconifiedListener);
        }
    }

    /**
     * Detaches the listeners from the window being observed.
     */
    void detach() {
        // Safe to call when nothing is attached. Clearing the field allows the next attach.
        if (observedShell != null) {
            observedShell.removeControlListener(shellMovedListener);
            observedShell.removeShellListener(windowIconifiedListener);
            observedShell = null;
        }
    }

    /**
     * Listens to control move calls on the Shell which hosts the off-screen rendered Composite.
     */
    private class ShellMovedListener extends ControlAdapter {

        @Override
        public void controlMoved(ControlEvent e) {
            // Moving the shell changes the composite's screen position without resizing it, so
            // bounds are resent to update the screen rect.
            widget.notifyBoundsUpdated();
        }
    }

    private class WindowIconifiedListener extends ShellAdapter {

        @Override
        public void shellIconified(ShellEvent e) {
            // Minimizing and restoring the shell are mirrored on the browser widget.
            browserWidget().minimize();
        }

        @Override
        public void shellDeiconified(ShellEvent e) {
            browserWidget().restore();
        }

        private BrowserWidget browserWidget() {
            return widget.widget();
        }
    }
}
