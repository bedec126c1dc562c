package com.teamdev.jxbrowser.view.javafx.internal.dialog;

/**
 * The way a user leaves a dialog, which the dialog returns from its {@code show()}.
 */
public enum DialogAction {

    /**
     * The user accepts the dialog's choice.
     */
    OK,

    /**
     * The user dismisses the dialog.
     */
    CANCEL
}
