/*
 * Static checks that throw Guava's standard exceptions with no message: NullPointerException,
 * IllegalArgumentException or IllegalStateException.
 */
package com.teamdev.jxbrowser.internal.util;

/**
 * Argument and state checks, delegating to the relocated Guava ones.
 */
public final class Preconditions {

    private Preconditions() {
    }

    /**
     * Returns the reference itself, so a check can wrap an assignment or an argument.
     */
    public static <T> T checkNotNull(T reference) {
        return com.teamdev.jxbrowser.deps.com.google.common.base.Preconditions.checkNotNull(
                reference);
    }

    public static void checkArgument(boolean expression) {
        com.teamdev.jxbrowser.deps.com.google.common.base.Preconditions.checkArgument(expression);
    }

    public static void checkState(boolean expression) {
        com.teamdev.jxbrowser.deps.com.google.common.base.Preconditions.checkState(expression);
    }
}
