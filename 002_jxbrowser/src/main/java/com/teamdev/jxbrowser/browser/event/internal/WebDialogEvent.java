package com.teamdev.jxbrowser.browser.event.internal;

import com.teamdev.jxbrowser.event.Event;

/**
 * An event of a web dialog that the engine sends.
 */
public interface WebDialogEvent extends Event {
}
