package com.teamdev.jxbrowser.internal.reflect;

import com.teamdev.jxbrowser.internal.util.ReflectionUtil;

import java.lang.reflect.Constructor;

/**
 * Looks up constructors by class name.
 */
public final class Constructors {

    private Constructors() {
    }

    /**
     * @throws IllegalStateException if the class or the constructor is missing
     */
    public static Constructor<?> getConstructor(String className, Class<?>... parameterTypes) {
        return ReflectionUtil.getConstructor(className, parameterTypes);
    }
}
