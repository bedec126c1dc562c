// Stands in for the browser engine: delivery of its events to the library's subscriptions.
package com.teamdev.jxbrowser.engine.standin;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.teamdev.jxbrowser.event.internal.rpc.EventSubscription;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves the event methods ({@code rpc WhenX(stream EventSubscription) returns (stream X)}). A stream
 * joins its method's subscribers on SUBSCRIBE; UNSUBSCRIBE is answered with END.
 */
final class Events implements Services.StreamHandler {

    private final Map<String, Set<Stream>> subscribers = new ConcurrentHashMap<>();

    /** Makes {@code method} an event method served here. */
    void register(Services services, String method) {
        services.stream(method, this);
    }

    @Override
    public void received(Stream stream, ByteString payload) throws Exception {
        EventSubscription subscription = EventSubscription.parseFrom(payload);
        if (subscription.getAction() == EventSubscription.Action.SUBSCRIBE) {
            stream.target(subscription.getTargetId());
            subscribers.computeIfAbsent(stream.method(), m -> ConcurrentHashMap.newKeySet()).add(stream);
        } else {
            stream.end();
        }
    }

    @Override
    public void closed(Stream stream) {
        Set<Stream> streams = subscribers.get(stream.method());
        if (streams != null) {
            streams.remove(stream);
        }
    }

    /** Whether a stream of {@code method} is subscribed to {@code target}. */
    boolean subscribed(String method, MessageLite target) {
        return subscribers.getOrDefault(method, Set.of()).stream().anyMatch(stream -> stream.targets(target));
    }

    /** Sends {@code event} on every stream of {@code method} subscribed to {@code target}. */
    void publish(String method, MessageLite target, MessageLite event) {
        for (Stream stream : subscribers.getOrDefault(method, Set.of())) {
            if (stream.targets(target)) {
                stream.send(event);
            }
        }
    }
}
