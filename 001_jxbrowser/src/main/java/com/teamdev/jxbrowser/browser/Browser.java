package com.teamdev.jxbrowser.browser;

import com.teamdev.jxbrowser.Closeable;
import com.teamdev.jxbrowser.browser.callback.BrowserCallback;
import com.teamdev.jxbrowser.browser.event.BrowserEvent;
import com.teamdev.jxbrowser.browser.navigation.Navigation;
import com.teamdev.jxbrowser.callback.Advisable;
import com.teamdev.jxbrowser.event.Observable;
import com.teamdev.jxbrowser.media.Audio;

/**
 * A browser of an engine. Closing it sends
 * {@link com.teamdev.jxbrowser.browser.event.BrowserClosing} to its observers.
 */
public interface Browser
        extends Closeable, Observable<BrowserEvent>, Advisable<BrowserCallback> {

    Navigation navigation();

    /**
     * The audio of this browser.
     */
    Audio audio();
}
