package com.teamdev.jxbrowser.media.event;

import com.teamdev.jxbrowser.event.Event;

/**
 * An event of a browser's audio.
 */
public interface AudioEvent extends Event {
}
