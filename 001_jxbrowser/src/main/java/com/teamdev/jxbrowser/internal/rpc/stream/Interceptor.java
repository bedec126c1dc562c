package com.teamdev.jxbrowser.internal.rpc.stream;

/**
 * Sees a message before its observers and decides whether they get it.
 */
@FunctionalInterface
public interface Interceptor<T> {

    Action intercept(T message);

    enum Action {

        /**
         * The observers get the message.
         */
        PROCEED,

        /**
         * The observers do not get the message.
         */
        CANCEL
    }
}
