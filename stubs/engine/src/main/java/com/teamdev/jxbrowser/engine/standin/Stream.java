// Stands in for the browser engine: one stream that the library opened.
package com.teamdev.jxbrowser.engine.standin;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;

/** A bidirectional stream of one method. Its target is the serialized id given at subscription. */
final class Stream {

    private final Link link;
    private final long id;
    private final String method;
    private final Services.StreamHandler handler;
    private volatile ByteString target = ByteString.EMPTY;

    Stream(Link link, long id, String method, Services.StreamHandler handler) {
        this.link = link;
        this.id = id;
        this.method = method;
        this.handler = handler;
    }

    long id() {
        return id;
    }

    String method() {
        return method;
    }

    Services.StreamHandler handler() {
        return handler;
    }

    ByteString target() {
        return target;
    }

    void target(ByteString target) {
        this.target = target;
    }

    boolean targets(MessageLite id) {
        return target.equals(id.toByteString());
    }

    void send(MessageLite message) {
        link.sendData(this, message.toByteString());
    }

    void end() {
        link.endStream(this);
    }
}
