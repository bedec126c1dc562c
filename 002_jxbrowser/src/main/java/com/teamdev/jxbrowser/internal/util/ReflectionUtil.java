package com.teamdev.jxbrowser.internal.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reflection without checked exceptions: every failure is rethrown as an
 * {@link IllegalStateException}, and an exception thrown by the invoked code is rethrown as is
 * when it is unchecked.
 */
public final class ReflectionUtil {

    private ReflectionUtil() {
    }

    /**
     * Returns the method declared by {@code cls}, made accessible where the module system allows.
     */
    public static Method getMethod(Class<?> cls, String name, Class<?>... parameterTypes) {
        try {
            Method method = cls.getDeclaredMethod(name, parameterTypes);
            method.trySetAccessible();
            return method;
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Method getMethod(String className, String name, Class<?>... parameterTypes) {
        return getMethod(loadClass(className), name, parameterTypes);
    }

    public static Constructor<?> getConstructor(String className, Class<?>... parameterTypes) {
        try {
            Constructor<?> constructor = loadClass(className).getDeclaredConstructor(
                    parameterTypes);
            constructor.trySetAccessible();
            return constructor;
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Object newInstance(Constructor<?> constructor, Object... args) {
        try {
            return constructor.newInstance(args);
        } catch (InvocationTargetException e) {
            throw rethrow(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Invokes {@code method} on {@code target}, which is {@code null} for a static method.
     */
    public static Object invoke(Object target, Method method, Object... args) {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw rethrow(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Class<?> loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static RuntimeException rethrow(Throwable cause) {
        if (cause instanceof Error) {
            throw (Error) cause;
        }
        return cause instanceof RuntimeException
               ? (RuntimeException) cause
               : new IllegalStateException(cause);
    }
}
