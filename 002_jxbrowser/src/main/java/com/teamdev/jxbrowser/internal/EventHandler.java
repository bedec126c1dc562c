package com.teamdev.jxbrowser.internal;

/**
 * Handles a message before its observers get it.
 */
@FunctionalInterface
public interface EventHandler<T> {

    /**
     * Returns {@code true} if the message is handled and must not reach the observers.
     */
    boolean handle(T message);
}
