package com.teamdev.jxbrowser.internal.reflect;

import com.teamdev.jxbrowser.internal.util.ReflectionUtil;

import java.lang.reflect.Constructor;

/**
 * Creates instances of types through reflection.
 */
public final class Types {

    private Types() {
    }

    /**
     * @throws IllegalStateException if the instance cannot be created
     */
    public static Object newInstance(Constructor<?> constructor, Object... args) {
        return ReflectionUtil.newInstance(constructor, args);
    }
}
