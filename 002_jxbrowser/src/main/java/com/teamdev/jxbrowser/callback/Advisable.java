package com.teamdev.jxbrowser.callback;

import java.util.Optional;

/**
 * An object whose behaviour can be decided by callbacks.
 *
 * @param <C> the base type of the callbacks of this object
 */
public interface Advisable<C extends Callback> {

    /**
     * Sets the callback of {@code callbackClass}.
     *
     * @return the callback that was set before, or {@code null}
     */
    <T extends C> T set(Class<T> callbackClass, T callback);

    <T extends C> Optional<T> get(Class<T> callbackClass);

    /**
     * Removes the callback of {@code callbackClass}.
     *
     * @return the removed callback, or {@code null}
     */
    <T extends C> T remove(Class<T> callbackClass);
}
