package com.teamdev.jxbrowser.event;

/**
 * An object whose events can be observed.
 *
 * @param <E> the base type of the events of this object
 */
public interface Observable<E extends Event> {

    /**
     * Starts passing the events of {@code eventClass} to {@code observer}.
     *
     * @return the subscription that stops it
     */
    <T extends E> Subscription on(Class<T> eventClass, Observer<T> observer);
}
