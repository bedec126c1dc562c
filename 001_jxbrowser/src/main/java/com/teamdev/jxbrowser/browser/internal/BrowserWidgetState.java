package com.teamdev.jxbrowser.browser.internal;

import com.teamdev.jxbrowser.ui.Rect;

/**
 * What the native event listeners of a view need to know about it: whether the browser has the
 * focus, whether text is being composed, whether the mouse pointer is in the view, and where the
 * view is. The listeners read it on their threads. Only the focus changes: no view
 * composes text through it or tracks the pointer and bounds for it.
 */
public final class BrowserWidgetState {

    private volatile boolean chromiumFocused;
    private final boolean composingText = false;
    private final boolean mouseInView = false;
    private final Rect viewBounds = Rect.of(0, 0, 0, 0);

    public void focusGained() {
        chromiumFocused = true;
    }

    public void focusLost() {
        chromiumFocused = false;
    }

    public boolean isChromiumFocused() {
        return chromiumFocused;
    }

    public boolean isComposingText() {
        return composingText;
    }

    public boolean isMouseInView() {
        return mouseInView;
    }

    public Rect viewBounds() {
        return viewBounds;
    }
}
