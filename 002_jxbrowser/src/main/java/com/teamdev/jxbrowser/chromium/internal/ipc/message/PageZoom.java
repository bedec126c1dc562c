/*
 * Maps each zoom step to a signed int (-1 out, 0 reset, 1 in), which getValue reads back.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Defines page zooming type.
 */
public enum PageZoom {
    PAGE_ZOOM_OUT(-1),
    PAGE_ZOOM_RESET(0),
    PAGE_ZOOM_IN(1);
    private final int value;

    PageZoom(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
