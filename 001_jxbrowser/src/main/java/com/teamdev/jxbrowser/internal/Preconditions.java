/*
 * Static checks that throw a bare NullPointerException, IllegalArgumentException or
 * IllegalStateException when a condition fails; checkNotNull returns its argument, so a check can
 * wrap an assignment.
 */
package com.teamdev.jxbrowser.internal;

/**
 * Argument and state checks. Unlike Guava's, the message templates use {@link String#format}
 * placeholders such as {@code %d}.
 */
public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgument(boolean expression, String template, Object... args) {
        if (!expression) {
            // The message is formatted only on failure, e.g. ("%d", 5) gives "5"; a placeholder
            // with no matching argument throws an IllegalFormatException here instead.
            throw new IllegalArgumentException(String.format(template, args));
        }
    }

    public static void checkState(boolean expression, String message) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }
}
