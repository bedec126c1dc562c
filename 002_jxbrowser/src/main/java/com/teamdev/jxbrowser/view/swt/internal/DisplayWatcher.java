/*
 * Tracks which display a control's window is on and tells an observer, with the display's scale
 * factor, whenever that display changes. attach stores the native handle, listens for moves and
 * resizes of the shell and reads the display once; each move or resize rereads it, and detach
 * stops listening. On Linux both attach and detach return at once, so nothing is tracked there.
 */
package com.teamdev.jxbrowser.view.swt.internal;

import com.teamdev.jxbrowser.deps.com.google.common.base.Preconditions;
import com.teamdev.jxbrowser.internal.Display;
import com.teamdev.jxbrowser.internal.ToolkitLibrary;
import com.teamdev.jxbrowser.os.Environment;

import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * A component that is responsible for watching for the current HiDPI display.
 */
final class DisplayWatcher {

    private final ShellListener shellListener;
    private final ToolkitLibrary toolkitLibrary;
    private final Observer observer;
    /**
     * Last display reported to the observer; it is null until the first update, so that update
     * always notifies.
     */
    private Display display;
    private long windowHandle;
    private boolean attached;

    /**
     * Creates a new instance.
     *
     * @param toolkitLibrary a native library holder used to access OS to fetch the current display
     * @param observer       an observer of current display
     */
    DisplayWatcher(ToolkitLibrary toolkitLibrary, Observer observer) {
        this.toolkitLibrary = toolkitLibrary;
        this.observer = observer;
        this.shellListener = new ShellListener();
        this.attached = false;
    }

    /**
     * Looks up the display id for the stored handle and fetches a scale factor and notifies only
     * when the id differs from the last one, so moving within one display costs a single lookup.
     */
    private void updateDisplay() {
        String displayId = toolkitLibrary.getDisplayIdForWindow(windowHandle);
        if (isDisplayChanged(displayId)) {
            double scaleFactor = toolkitLibrary.getScaleFactorForDisplay(displayId);
            this.display = new Display(displayId, scaleFactor);
            observer.onDisplayChanged(display);
        }
    }

    private boolean isDisplayChanged(String newDisplayId) {
        return display == null || !display.id().equals(newDisplayId);
    }

    /**
     * Attaches this watcher to the specified {@code control}.
     */
    void attach(NativeAwareControl control) {
        Preconditions.checkNotNull(control);
        if (Environment.isLinux()) {
            return;
        }
        Shell shell = control.getShell();
        if (shell == null) {
            return;
        }
        long windowHandle = control.nativeHandle();
        // Attaching again is a no-op for the same handle but throws for a different one, because
        // only one handle is watched at a time.
        if (attached) {
            if (windowHandle != this.windowHandle) {
                throw cannotAttach(windowHandle);
            }
            return;
        }
        // The handle is stored before updateDisplay because that method reads it.
        shell.addControlListener(shellListener);
        this.windowHandle = windowHandle;
        updateDisplay();
        this.attached = true;
    }

    /**
     * Detaches from the specified {@code control}.
     */
    void detach(Control control) {
        if (Environment.isLinux()) {
            return;
        }
        if (!attached) {
            return;
        }
        Control shell = control.getShell();
        if (shell != null) {
            shell.removeControlListener(shellListener);
        }
        // The stored handle and display are kept, so a later attach to a window on the same
        // display does not notify again.
        this.attached = false;
    }

    private IllegalStateException cannotAttach(long windowHandle) {
        return new IllegalStateException(
                String.format(
                        "Failed to attach to the handle `%d` due to being attached to the other " +
                                "handle: `%d`. Make sure to call detach() first.",
                        windowHandle, this.windowHandle
                ));
    }

    private class ShellListener extends ControlAdapter {

        @Override
        public void controlResized(ControlEvent controlEvent) {
            updateDisplay();
        }

        @Override
        public void controlMoved(ControlEvent e) {
            updateDisplay();
        }
    }

    interface Observer {

        void onDisplayChanged(Display display);
    }
}
