package com.teamdev.jxbrowser.internal;

import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * A value created by its supplier on the first {@link #get()}, once.
 */
public final class Lazy<T> {

    private final Supplier<T> supplier;
    private T value;

    public Lazy(Supplier<T> supplier) {
        this.supplier = Preconditions.checkNotNull(supplier);
    }

    public synchronized T get() {
        if (value == null) {
            value = supplier.get();
        }
        return value;
    }

    /**
     * Passes the value to {@code action} if it has been created, without creating it.
     */
    synchronized void ifCreated(Consumer<? super T> action) {
        if (value != null) {
            action.accept(value);
        }
    }
}
