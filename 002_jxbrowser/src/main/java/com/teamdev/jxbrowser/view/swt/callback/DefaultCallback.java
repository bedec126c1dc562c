package com.teamdev.jxbrowser.view.swt.callback;

import com.teamdev.jxbrowser.internal.Preconditions;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Widget;

/**
 * The base of the default callbacks: they show their dialogs and menus for a parent view.
 */
abstract class DefaultCallback {

    private final Composite parent;

    DefaultCallback(Composite parent) {
        this.parent = Preconditions.checkNotNull(parent);
    }

    /**
     * The view the dialogs and menus belong to.
     */
    Widget widget() {
        return parent;
    }
}
