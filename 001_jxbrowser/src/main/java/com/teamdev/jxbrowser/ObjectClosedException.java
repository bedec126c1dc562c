package com.teamdev.jxbrowser;

/**
 * Thrown when a method is called on an object that is already closed.
 */
public final class ObjectClosedException extends IllegalStateException {

    public ObjectClosedException() {
        super("The object is closed.");
    }
}
