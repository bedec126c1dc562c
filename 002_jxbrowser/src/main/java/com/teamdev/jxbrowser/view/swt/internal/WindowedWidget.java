/*
 * Hosts a native browser widget inside an SWT composite created with SWT.EMBEDDED, attaching it by
 * this composite's native handle and keeping it informed of bounds, monitor, focus and
 * minimization. A SHOWING/HIDDEN state guards show and hide, which add or remove the shell,
 * control and display-wide listeners together; SWT Show and Hide events drive them, and the
 * constructor shows at once. Display filters track focus: focus arriving here focuses the browser,
 * focus going elsewhere unfocuses it, and lastFocusedWidget holds an app widget that lost focus
 * while the application was inactive. Disposal or a BrowserClosing event leads to close, which
 * hides, detaches listeners, closes the browser widget and drops both subscriptions.
 */
package com.teamdev.jxbrowser.view.swt.internal;

import com.teamdev.jxbrowser.browser.event.BrowserClosing;
import com.teamdev.jxbrowser.browser.internal.BrowserImpl;
import com.teamdev.jxbrowser.browser.internal.BrowserWidget;
import com.teamdev.jxbrowser.browser.internal.rpc.DoneTabbing;
import com.teamdev.jxbrowser.deps.com.google.common.base.Preconditions;
import com.teamdev.jxbrowser.engine.EngineOptions;
import com.teamdev.jxbrowser.engine.internal.EngineImpl;
import com.teamdev.jxbrowser.event.Subscription;
import com.teamdev.jxbrowser.internal.Display;
import com.teamdev.jxbrowser.internal.SystemProperties;
import com.teamdev.jxbrowser.internal.ToolkitLibrary;
import com.teamdev.jxbrowser.ui.Rect;

import java.nio.file.Path;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.events.ShellListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Widget;

public final class WindowedWidget extends Composite implements NativeAwareControl {

    private final BrowserWidget widget;

    /**
     * The {@linkplain Display} representing the primary monitor.
     */
    private final Display primaryDisplay;

    private final Subscription browserClosing;

    private final Subscription windowedDoneTabbing;

    /**
     * Holds a non-browser widget that lost focus while the display had no active shell, or null;
     * the two global focus filters set and clear it.
     */
    private final AtomicReference<Widget> lastFocusedWidget;

    private final Listener showListener;
    private final Listener hideListener;
    private final Listener shellDeactivationListener;
    private final Listener globalFocusListener;
    private final Listener globalUnfocusListener;
    private final ControlAdapter shellMovedListener;
    private final ShellListener windowIconifiedListener;

    private final ControlListener controlListener;

    private final FocusAssistant focusAssistant;

    /**
     * Starts null, so the constructor's first show() passes the SHOWING guard.
     */
    private State state;

    /**
     * Watches and notifies on {@link org.eclipse.swt.widgets.Display} resolution changes.
     * Initialised only when the display watcher isn't turned off explicitly via a system property.
     */
    private DisplayWatcher displayWatcher;

    public WindowedWidget(Composite parent, BrowserWidget widget) {
        super(parent, SWT.EMBEDDED);
        Preconditions.checkNotNull(widget);
        this.widget = widget;
        BrowserImpl browser = widget.browser();
        EngineImpl engine = browser.engine();
        EngineOptions engineOptions = engine.options();
        Path chromiumDir = engineOptions.chromiumDir();
        ToolkitLibrary toolkitLibrary = ToolkitLibrary.getInstance(chromiumDir);
        // close removes SWT listeners, so it is posted through SafeAsyncExecutor against this
        // widget rather than run inside the browser event callback.
        this.browserClosing = browser.on(BrowserClosing.class, event -> SafeAsyncExecutor.asyncExec(this, this::close));
        // Disposal and BrowserClosing both lead to close, so close can be reached by either path.
        this.addDisposeListener(disposeEvent -> close());
        this.primaryDisplay = Display.primaryDisplay(toolkitLibrary);
        // Only the presence of the property is checked, not its value; when it is present
        // displayWatcher stays null and displayWatcher() returns empty, so monitor changes are not
        // reported.
        if (!SystemProperties.hasProperty("jxbrowser.display.watcher.off")) {
            displayWatcher = new DisplayWatcher(toolkitLibrary, this::onDisplayChanged);
        }
        this.lastFocusedWidget = new AtomicReference<>();
        this.showListener = new ShowListener();
        this.hideListener = new HideListener();
        this.shellDeactivationListener = new ShellDeactivationListener();
        this.globalFocusListener = new GlobalFocusListener();
        this.globalUnfocusListener = new GlobalUnfocusListener();
        this.shellMovedListener = new ControlMovedListener();
        this.windowIconifiedListener = new WindowIconifiedListener();
        this.controlListener = new ControlResizedListener();
        this.focusAssistant = new FocusAssistant(this::getParent);
        this.windowedDoneTabbing = widget.on(DoneTabbing.class, this::onWindowedDoneTabbing);
        // The Show/Hide listeners are registered once here and stay through every hide/show cycle;
        // only close removes them.
        registerVisibilityListeners();
        show();
    }

    private Optional<DisplayWatcher> displayWatcher() {
        return Optional.ofNullable(displayWatcher);
    }

    private void close() {
        // Hiding comes before widget.close so that hide can still call widget.hide while the
        // browser widget is open.
        hide();
        unregisterVisibilityListeners();
        widget.close();
        windowedDoneTabbing.unsubscribe();
        browserClosing.unsubscribe();
    }

    /**
     * Passes the focus to the previous or the next control once the {@link #widget}
     * is done with the focus traversal.
     */
    private void onWindowedDoneTabbing(DoneTabbing event) {
        SafeAsyncExecutor.asyncExec(this, () -> {
            // Every reason other than DONE_TABBING_PREV moves focus forward.
            if (event.getReason() == DoneTabbing.Reason.DONE_TABBING_PREV) {
                focusAssistant.passFocusToPrev();
            } else {
                focusAssistant.passFocusToNext();
            }
        });
    }

    private void show() {
        if (state == State.SHOWING) {
            return;
        }
        // The listeners are attached and the native handle is handed over first, and the state is
        // set last; the bounds are sent only after widget.show.
        displayWatcher().ifPresent(watcher -> watcher.attach(this));
        getShell().addControlListener(shellMovedListener);
        getShell().addShellListener(windowIconifiedListener);
        addControlListener(controlListener);
        addDisplayFilters();
        widget.attach(nativeHandle());
        widget.show();
        notifyBoundsUpdated();
        state = State.SHOWING;
    }

    /**
     * Hides this widget and stops listening to the shell, control and display events.
     *
     * <p>Does nothing when {@link #state} is already {@link State#HIDDEN}.
     *
     * <p>Updates the {@link #state} to {@link State#HIDDEN}.
     */
    private void hide() {
        if (state == State.HIDDEN) {
            return;
        }
        displayWatcher().ifPresent(watcher -> watcher.detach(this));
        getShell().removeControlListener(shellMovedListener);
        getShell().removeShellListener(windowIconifiedListener);
        removeDisplayFilters();
        removeControlListener(controlListener);
        // A browser widget that is already closed is not asked to hide, but the listeners above
        // are still removed.
        if (!widget.isClosed()) {
            widget.hide();
        }
        state = State.HIDDEN;
    }

    private void addDisplayFilters() {
        // Filters see events from every widget on the display, not just this one, so hide must
        // remove them.
        org.eclipse.swt.widgets.Display display = getDisplay();
        display.addFilter(SWT.Deactivate, shellDeactivationListener);
        display.addFilter(SWT.FocusIn, globalFocusListener);
        display.addFilter(SWT.FocusOut, globalUnfocusListener);
    }

    private void removeDisplayFilters() {
        org.eclipse.swt.widgets.Display display = getDisplay();
        display.removeFilter(SWT.Deactivate, shellDeactivationListener);
        display.removeFilter(SWT.FocusIn, globalFocusListener);
        display.removeFilter(SWT.FocusOut, globalUnfocusListener);
    }

    private void registerVisibilityListeners() {
        addListener(SWT.Show, showListener);
        addListener(SWT.Hide, hideListener);
    }

    private void unregisterVisibilityListeners() {
        removeListener(SWT.Show, showListener);
        removeListener(SWT.Hide, hideListener);
    }

    private void notifyDisplayChanged(Display display) {
        widget.displayId(display.id());
    }

    /**
     * Explicitly updates the browser widget about the position and size of this widget.
     *
     * <p>Does nothing when this widget is not visible.
     */
    private void notifyBoundsUpdated() {
        checkWidget();
        if (!isVisible()) {
            return;
        }

        // The composite's parent-relative bounds are scaled by DpiAwareRectangle using the primary
        // monitor's scale factor.
        DpiAwareRectangle bounds = new DpiAwareRectangle(getBounds(), getDisplay(), primaryDisplay.scaleFactor());

        // In this case, (1; 1) point is enough to identify a monitor that hosts this Browser Widget.
        Point locationOnScreen = toDisplay(1, 1);
        // Window bounds use the converted position and size; screen bounds keep the converted size
        // but take the screen point of (1, 1), so a composite at screen (100, 200) reports (101,
        // 201).
        Rect boundsInWindow = Rect.of(bounds.x(), bounds.y(), bounds.width(), bounds.height());
        Rect boundsInScreen = Rect.of(locationOnScreen.x, locationOnScreen.y, bounds.width(), bounds.height());

        widget.bounds(boundsInWindow, boundsInScreen);
    }

    private void onDisplayChanged(Display osDisplay) {
        // The monitor id goes out before the bounds, so the browser learns of a monitor change
        // before it gets the bounds.
        notifyDisplayChanged(osDisplay);
        notifyBoundsUpdated();
    }

    private void focus() {
        widget.focus();
    }

    private void unfocus() {
        // Focus filters can still fire after the browser widget has closed, so unfocus is skipped
        // then.
        if (!widget.isClosed()) {
            widget.unfocus();
        }
    }

    private enum State {
        SHOWING,
        HIDDEN
    }

    /**
     * Focuses the browser when this widget gains the focus and unfocuses it when
     * any other widget does.
     */
    private class GlobalFocusListener implements Listener {
        @Override
        public void handleEvent(Event event) {
            boolean isWindowedWidget = WindowedWidget.this.equals(event.widget);
            if (isWindowedWidget) {
                // Focusing the browser is deferred to a later UI-thread step, while unfocus below
                // runs right away.
                SafeAsyncExecutor.asyncExec(WindowedWidget.this, WindowedWidget.this::focus);
            } else {
                unfocus();
                Widget previousFocusedWidget = lastFocusedWidget.get();
                // A different widget gaining focus discards the remembered widget; focus returning
                // to the remembered widget itself leaves it stored.
                if (previousFocusedWidget != null && !previousFocusedWidget.equals(event.widget)) {
                    lastFocusedWidget.set(null);
                }
            }
        }
    }

    /**
     * Remember the last app Widget that was in focus to restore its focus after
     * BrowserWidget Shell is back from Inactivity.
     */
    private class GlobalUnfocusListener implements Listener {
        @Override
        public void handleEvent(Event event) {
            Widget unfocusedWidget = event.widget;
            if (lastFocusedWidget.get() == null) {
                // The active-shell check runs in a later async step, after this focus-out event
                // has been handled.
                SafeAsyncExecutor.asyncExec(unfocusedWidget, () -> {
                    // A widget is remembered only if it is not a WindowedWidget and no shell is
                    // active, meaning the application itself lost activation.
                    if (!(unfocusedWidget instanceof WindowedWidget) && unfocusedWidget.getDisplay().getActiveShell() == null) {
                        lastFocusedWidget.set(unfocusedWidget);
                    }
                });
            } else {
                // When the remembered widget loses focus again and this widget's shell is active,
                // the browser takes focus and the memory is cleared.
                if (lastFocusedWidget.get().equals(unfocusedWidget)) {
                    SafeAsyncExecutor.asyncExec(unfocusedWidget, () -> {
                        final Shell activeShell = unfocusedWidget.getDisplay().getActiveShell();
                        if (activeShell != null && activeShell.equals(getShell())) {
                            focus();
                            lastFocusedWidget.set(null);
                        }
                    });
                }
            }
        }
    }

    /**
     * Unfocus when the parent {@linkplain Shell} loses the focus
     */
    private final class ShellDeactivationListener implements Listener {
        @Override
        public void handleEvent(Event event) {
            Widget deactivatedWidget = event.widget;
            // Only deactivation of this widget's own shell unfocuses the browser; other shells are
            // ignored.
            if (deactivatedWidget instanceof Shell && deactivatedWidget.equals(getShell())) {
                unfocus();
            }
        }
    }

    private class ControlMovedListener extends ControlAdapter {
        @Override
        public void controlMoved(ControlEvent controlEvent) {
            // Moving the shell changes the screen position but not the parent-relative bounds, so
            // the bounds are sent again to refresh the screen coordinates.
            notifyBoundsUpdated();
        }
    }

    private class ControlResizedListener extends ControlAdapter {
        @Override
        public void controlResized(ControlEvent controlEvent) {
            notifyBoundsUpdated();
        }
    }

    private class ShowListener implements Listener {
        @Override
        public void handleEvent(Event event) {
            show();
        }
    }

    private class HideListener implements Listener {
        @Override
        public void handleEvent(Event event) {
            hide();
        }
    }

    private final class WindowIconifiedListener extends ShellAdapter {
        @Override
        public void shellIconified(ShellEvent e) {
            // Minimizing and restoring the shell are passed straight through to the browser
            // widget.
            widget.minimize();
        }

        @Override
        public void shellDeiconified(ShellEvent e) {
            widget.restore();
        }
    }
}
