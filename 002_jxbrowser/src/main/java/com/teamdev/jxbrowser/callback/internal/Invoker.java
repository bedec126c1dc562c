package com.teamdev.jxbrowser.callback.internal;

import com.teamdev.jxbrowser.callback.Advisable;
import com.teamdev.jxbrowser.callback.Callback;

/**
 * An object that invokes the callbacks set on it.
 */
public interface Invoker extends Advisable<Callback> {

    /**
     * Returns {@code true} if this object invokes callbacks of {@code callbackClass}.
     */
    <T extends Callback> boolean invokes(Class<T> callbackClass);
}
