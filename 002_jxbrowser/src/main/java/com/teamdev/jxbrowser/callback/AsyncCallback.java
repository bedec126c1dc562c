package com.teamdev.jxbrowser.callback;

/**
 * A callback that may answer later, from any thread, through its action.
 *
 * <p>The request stays pending until one of the action's methods is called; only the first call
 * counts.
 *
 * @param <P> the type of the parameters
 * @param <A> the type of the action that answers
 */
@FunctionalInterface
public interface AsyncCallback<P, A> extends Callback {

    void on(P params, A tell);
}
