package com.teamdev.jxbrowser.browser.internal;

import com.teamdev.jxbrowser.internal.Preconditions;
import com.teamdev.jxbrowser.ui.Rect;

/**
 * What the native event listeners of a view need to know about it: whether the browser has the
 * focus, whether text is being composed, whether the mouse pointer is in the view, and where the
 * view is. The view updates it; the listeners read it on their threads.
 */
public final class BrowserWidgetState {

    private volatile boolean chromiumFocused;
    private volatile boolean composingText;
    private volatile boolean mouseInView;
    private volatile Rect viewBounds = Rect.of(0, 0, 0, 0);

    public void focusGained() {
        chromiumFocused = true;
    }

    public void focusLost() {
        chromiumFocused = false;
    }

    public boolean isChromiumFocused() {
        return chromiumFocused;
    }

    public void composingText(boolean composing) {
        composingText = composing;
    }

    public boolean isComposingText() {
        return composingText;
    }

    public void mouseInView(boolean inView) {
        mouseInView = inView;
    }

    public boolean isMouseInView() {
        return mouseInView;
    }

    /**
     * Sets the bounds of the view in its window.
     */
    public void viewBounds(Rect bounds) {
        viewBounds = Preconditions.checkNotNull(bounds);
    }

    public Rect viewBounds() {
        return viewBounds;
    }
}
