package com.teamdev.jxbrowser.internal;

/**
 * Looks at each message of a stream before it is handled.
 */
@FunctionalInterface
public interface MessageProcessor<T> {

    void process(T message);
}
