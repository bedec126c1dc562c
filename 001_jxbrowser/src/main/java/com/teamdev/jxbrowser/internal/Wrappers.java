package com.teamdev.jxbrowser.internal;

/**
 * Turns public objects back into the internal ones that implement them.
 */
public final class Wrappers {

    private Wrappers() {
    }

    /**
     * Returns {@code wrapper} as an instance of {@code cls}.
     *
     * @throws IllegalArgumentException if {@code wrapper} was not created by the library
     */
    public static <T> T unwrap(Object wrapper, Class<T> cls) {
        Preconditions.checkNotNull(wrapper);
        Preconditions.checkArgument(cls.isInstance(wrapper), "Unsupported implementation: %s",
                                    wrapper.getClass().getName());
        return cls.cast(wrapper);
    }
}
