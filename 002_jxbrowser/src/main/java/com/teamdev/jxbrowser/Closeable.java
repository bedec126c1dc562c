package com.teamdev.jxbrowser;

/**
 * An object that holds resources until it is closed.
 */
public interface Closeable extends AutoCloseable {

    /**
     * Releases the resources of this object. Calling it again does nothing.
     */
    @Override
    void close();

    /**
     * Returns {@code true} once this object is closed.
     */
    boolean isClosed();
}
