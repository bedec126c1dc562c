package com.teamdev.jxbrowser.view.swt.internal;

/**
 * The mouse buttons as SWT numbers them in {@code MouseEvent.button}.
 */
enum SwtMouseButton {

    FIRST(1),
    SECOND(2),
    THIRD(3);

    private final int value;

    SwtMouseButton(int value) {
        this.value = value;
    }

    int value() {
        return value;
    }
}
