package com.teamdev.jxbrowser.event;

/**
 * The link between an observer and the events it receives.
 */
public interface Subscription {

    /**
     * Stops passing events to the observer. Calling it again does nothing.
     */
    void unsubscribe();
}
