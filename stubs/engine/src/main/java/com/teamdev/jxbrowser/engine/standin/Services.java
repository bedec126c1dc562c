// Stands in for the browser engine: the registry of the methods it serves.
package com.teamdev.jxbrowser.engine.standin;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/** Unary and stream handlers, keyed by the full method name, e.g. {@code rpc.Engine.CreateBrowser}. */
final class Services {

    /** Answers one CALL: request bytes in, response bytes out; a thrown exception becomes a FAIL. */
    interface Unary {
        ByteString call(ByteString request) throws Exception;
    }

    /** Serves the streams of one method. Calls for one stream come in order, on the reader thread. */
    interface StreamHandler {
        default void opened(Stream stream) {
        }

        void received(Stream stream, ByteString payload) throws Exception;

        default void closed(Stream stream) {
        }
    }

    private final Map<String, Unary> unary = new ConcurrentHashMap<>();
    private final Map<String, StreamHandler> streams = new ConcurrentHashMap<>();

    /** Registers a unary method with typed request parsing. */
    <Q extends MessageLite> void unary(String method, Parser<Q> requestParser,
                                       Function<Q, ? extends MessageLite> handler) {
        unary(method, request -> handler.apply(requestParser.parseFrom(request)).toByteString());
    }

    void unary(String method, Unary handler) {
        if (unary.putIfAbsent(method, handler) != null) {
            throw new IllegalStateException("Already registered: " + method);
        }
    }

    void stream(String method, StreamHandler handler) {
        if (streams.putIfAbsent(method, handler) != null) {
            throw new IllegalStateException("Already registered: " + method);
        }
    }

    Optional<Unary> unary(String method) {
        return Optional.ofNullable(unary.get(method));
    }

    Optional<StreamHandler> stream(String method) {
        return Optional.ofNullable(streams.get(method));
    }
}
