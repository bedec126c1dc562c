package com.teamdev.jxbrowser.internal;

import com.teamdev.jxbrowser.Closeable;
import com.teamdev.jxbrowser.ObjectClosedException;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The base of objects that can be closed once. Subclasses release their resources in an
 * overridden {@link #close()} and call {@code super.close()}.
 */
public abstract class CloseableImpl implements Closeable {

    private final AtomicBoolean closed = new AtomicBoolean();

    @Override
    public void close() {
        closed.set(true);
    }

    @Override
    public boolean isClosed() {
        return closed.get();
    }

    /**
     * Throws {@link ObjectClosedException} if this object is closed.
     */
    protected final void checkNotClosed() {
        if (isClosed()) {
            throw new ObjectClosedException();
        }
    }

    /**
     * Closes the value of {@code lazy} only if it has been created.
     */
    protected static void closeIfNecessary(Lazy<? extends Closeable> lazy) {
        lazy.ifCreated(Closeable::close);
    }
}
