package com.teamdev.jxbrowser.callback.internal;

import com.teamdev.jxbrowser.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reads the types that callback interfaces declare.
 */
public final class CallbackUtil {

    private CallbackUtil() {
    }

    /**
     * Returns the request (parameters) class of a callback interface: the first type argument it
     * gives to a callback super-interface. For example, for
     * {@code interface PaintCallback extends SyncCallback<Paint.Request, Paint.Response>} it is
     * {@code Paint.Request}.
     *
     * @throws IllegalArgumentException if no callback super-interface is parameterized by a class
     */
    public static Class<?> determineRequestClass(Class<? extends Callback> callbackClass) {
        for (Type type : callbackClass.getGenericInterfaces()) {
            Type raw = type instanceof ParameterizedType
                       ? ((ParameterizedType) type).getRawType()
                       : type;
            if (!Callback.class.isAssignableFrom((Class<?>) raw) || raw == Callback.class) {
                continue;
            }
            if (type instanceof ParameterizedType) {
                Type request = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (request instanceof Class) {
                    return (Class<?>) request;
                }
            } else {
                return determineRequestClass(((Class<?>) raw).asSubclass(Callback.class));
            }
        }
        throw new IllegalArgumentException("No request type in " + callbackClass);
    }
}
