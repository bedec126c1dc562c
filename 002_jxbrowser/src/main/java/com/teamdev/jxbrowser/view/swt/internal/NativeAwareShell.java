/*
 * Adapts an SWT shell to the native-aware interface, so its platform handle is read like a
 * control's.
 */
package com.teamdev.jxbrowser.view.swt.internal;

import com.teamdev.jxbrowser.deps.com.google.common.base.Preconditions;

import org.eclipse.swt.widgets.Shell;

/**
 * A shell as a {@link NativeAwareControl}.
 */
final class NativeAwareShell implements NativeAwareControl {

    private final Shell shell;

    NativeAwareShell(Shell shell) {
        this.shell = Preconditions.checkNotNull(shell);
    }

    @Override
    public Shell getShell() {
        return shell;
    }

    /**
     * The default would cast this wrapper to Control, which it isn't, and throw
     * ClassCastException, so the wrapped shell is read instead.
     */
    @Override
    public long nativeHandle() {
        return NativeAwareControl.nativeHandleOf(shell);
    }
}
