package com.teamdev.jxbrowser.internal.string;

import com.teamdev.jxbrowser.internal.Preconditions;

/**
 * Checks of string arguments.
 */
public final class StringPreconditions {

    private StringPreconditions() {
    }

    /**
     * Returns {@code value} if it has a character other than whitespace.
     *
     * @throws NullPointerException     if {@code value} is {@code null}
     * @throws IllegalArgumentException if {@code value} is empty or blank
     */
    public static String checkNotNullEmptyOrBlank(String value) {
        Preconditions.checkNotNull(value);
        Preconditions.checkArgument(!value.isBlank(), "The string is empty or blank.");
        return value;
    }
}
