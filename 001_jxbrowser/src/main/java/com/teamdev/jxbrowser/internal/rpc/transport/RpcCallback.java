package com.teamdev.jxbrowser.internal.rpc.transport;

/**
 * Receives the result of an asynchronous call. Both methods ignore it by default.
 */
public interface RpcCallback<ResponseT> {

    default void onNext(ResponseT response) {
    }

    default void onError(Throwable error) {
    }
}
