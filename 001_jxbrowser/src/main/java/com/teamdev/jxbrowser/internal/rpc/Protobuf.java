/*
 * Returns protobuf's shared default Empty instance, so callers reuse one immutable message instead
 * of building one.
 */
package com.teamdev.jxbrowser.internal.rpc;

import com.teamdev.jxbrowser.deps.com.google.protobuf.Empty;

/**
 * Shared protobuf values.
 */
public final class Protobuf {

    private Protobuf() {
    }

    public static Empty empty() {
        return Empty.getDefaultInstance();
    }
}
