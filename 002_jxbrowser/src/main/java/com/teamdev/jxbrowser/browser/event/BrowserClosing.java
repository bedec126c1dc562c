package com.teamdev.jxbrowser.browser.event;

/**
 * Sent when a browser is about to close.
 */
public interface BrowserClosing extends BrowserEvent {
}
