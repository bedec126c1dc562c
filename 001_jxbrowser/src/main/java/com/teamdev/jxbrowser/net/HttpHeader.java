package com.teamdev.jxbrowser.net;

import com.teamdev.jxbrowser.internal.Preconditions;

/**
 * An HTTP header: its name and value.
 */
public interface HttpHeader {

    /**
     * Creates a header of {@code name} and {@code value}.
     */
    static HttpHeader of(String name, String value) {
        return com.teamdev.jxbrowser.net.internal.rpc.HttpHeader
                .newBuilder()
                .setName(Preconditions.checkNotNull(name))
                .setValue(Preconditions.checkNotNull(value))
                .build();
    }

    /**
     * The name, e.g. {@code Content-Type}.
     */
    default String name() {
        return com.teamdev.jxbrowser.net.internal.rpc.HttpHeader.cast(this).getName();
    }

    default String value() {
        return com.teamdev.jxbrowser.net.internal.rpc.HttpHeader.cast(this).getValue();
    }
}
