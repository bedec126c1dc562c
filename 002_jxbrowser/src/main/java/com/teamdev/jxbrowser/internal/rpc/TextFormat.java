package com.teamdev.jxbrowser.internal.rpc;

import com.teamdev.jxbrowser.deps.com.google.protobuf.Message;

/**
 * Text forms of messages for logs.
 */
public final class TextFormat {

    private TextFormat() {
    }

    /**
     * Returns {@code message} in the protobuf text format, on one line.
     */
    public static String shortDebugString(Message message) {
        return com.teamdev.jxbrowser.deps.com.google.protobuf.TextFormat
                .printer()
                .emittingSingleLine(true)
                .printToString(message);
    }
}
