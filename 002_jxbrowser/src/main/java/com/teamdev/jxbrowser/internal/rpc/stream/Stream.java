package com.teamdev.jxbrowser.internal.rpc.stream;

/**
 * The sending side of an open bidirectional stream.
 */
public interface Stream<T> {

    /**
     * Sends {@code message} on this stream. Does nothing once the stream or its connection has
     * ended.
     */
    void write(T message);
}
