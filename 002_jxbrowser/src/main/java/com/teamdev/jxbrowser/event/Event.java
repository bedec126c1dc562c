package com.teamdev.jxbrowser.event;

/**
 * The marker of every event type.
 */
public interface Event {
}
