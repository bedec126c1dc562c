package com.teamdev.jxbrowser.event;

/**
 * Receives the events of one type.
 */
@FunctionalInterface
public interface Observer<E extends Event> {

    void on(E event);
}
