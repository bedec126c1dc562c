package com.teamdev.jxbrowser.view.swt.internal;

import com.teamdev.jxbrowser.os.Environment;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * An SWT control whose native handle the engine needs.
 */
interface NativeAwareControl {

    Shell getShell();

    /**
     * Returns the native handle of this control, which must be a {@link Control}.
     *
     * @see #nativeHandleOf(Control)
     */
    default long nativeHandle() {
        return nativeHandleOf((Control) this);
    }

    /**
     * Returns the native handle of {@code control}, read from the public platform field of SWT:
     * on GTK the X11 window of an embedding composite ({@code embeddedHandle}) or else the GTK
     * widget ({@code handle}); on Windows the window ({@code handle}); on macOS the view
     * ({@code view.id}).
     */
    static long nativeHandleOf(Control control) {
        try {
            if (Environment.isMac()) {
                Object view = control.getClass().getField("view").get(control);
                return view.getClass().getField("id").getLong(view);
            }
            if (Environment.isLinux() && control instanceof Composite) {
                long embeddedHandle =
                        control.getClass().getField("embeddedHandle").getLong(control);
                if (embeddedHandle != 0) {
                    return embeddedHandle;
                }
            }
            return control.getClass().getField("handle").getLong(control);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read the native handle of " + control, e);
        }
    }
}
