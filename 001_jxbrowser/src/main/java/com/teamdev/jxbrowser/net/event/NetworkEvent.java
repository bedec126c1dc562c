package com.teamdev.jxbrowser.net.event;

import com.teamdev.jxbrowser.event.Event;

/**
 * The base of the events of a {@link com.teamdev.jxbrowser.net.Network}.
 */
public interface NetworkEvent extends Event {
}
