package com.teamdev.jxbrowser.internal.rpc.stream;

/**
 * Opens a stream of one bidirectional method.
 *
 * @param <RequestT>  the type of the messages sent
 * @param <ResponseT> the type of the messages received
 */
@FunctionalInterface
public interface StreamingFunction<RequestT, ResponseT> {

    Stream<RequestT> invoke(StreamObserver<ResponseT> observer);
}
