package com.teamdev.jxbrowser.internal.rpc.stream;

/**
 * Receives the messages of a stream, in order, on the connection's RPC thread.
 */
@FunctionalInterface
public interface StreamObserver<T> {

    void onNext(T message);
}
