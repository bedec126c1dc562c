package com.teamdev.jxbrowser.event.internal;

import com.teamdev.jxbrowser.event.Event;
import com.teamdev.jxbrowser.event.Observable;

import java.util.Set;

/**
 * An observable object that also delivers events itself.
 */
public interface EventSource<E extends Event> extends Observable<E> {

    /**
     * Returns the event types that can be observed.
     */
    Set<Class<? extends Event>> eventTypes();

    /**
     * Passes {@code event} to the observers of its type.
     */
    <T extends E> void dispatch(T event);
}
