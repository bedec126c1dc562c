package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Generates unique identifiers(UID) for messages.
 */
public final class MessageUIDGenerator {
    /**
     * Unsynchronized post-increment; wraps to negative after Integer.MAX_VALUE.
     */
    private static int counter = 0;

    public static int generate() {
        return counter++;
    }
}
