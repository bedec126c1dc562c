package com.teamdev.jxbrowser.browser.event.internal;

import com.teamdev.jxbrowser.event.Event;

/**
 * An event of a browser's view that the engine sends, e.g. a changed cursor.
 */
public interface BrowserWidgetEvent extends Event {
}
