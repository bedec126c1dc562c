package com.teamdev.jxbrowser.callback;

/**
 * A callback that answers at once.
 *
 * @param <P> the type of the parameters
 * @param <R> the type of the response
 */
@FunctionalInterface
public interface SyncCallback<P, R> extends Callback {

    R on(P params);
}
