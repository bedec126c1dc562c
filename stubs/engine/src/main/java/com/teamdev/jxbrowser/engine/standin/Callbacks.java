// Stands in for the browser engine: the callbacks it asks the library.
package com.teamdev.jxbrowser.engine.standin;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;
import com.teamdev.jxbrowser.event.internal.rpc.EventSubscription;
import java.time.Duration;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

/**
 * Serves callback methods ({@code rpc X(stream X) returns (stream X)}) of any message
 * {@code X {int64 id = 1; Request request = 2; Response response = 3; EventSubscription subscription = 4}}:
 * the library subscribes with {@code X{subscription}} for a target, the engine sends
 * {@code X{id, request}} and waits for {@code X{id, response}}. The fields are read by number, so
 * one instance serves every such method.
 */
final class Callbacks implements Services.StreamHandler {

    private static final int ID = 1;
    private static final int REQUEST = 2;
    private static final int RESPONSE = 3;
    private static final int SUBSCRIPTION = 4;

    private final Map<String, Set<Stream>> subscribers = new ConcurrentHashMap<>();
    private final Map<String, Consumer<ByteString>> subscribed = new ConcurrentHashMap<>();
    private final Map<Long, Pending> pending = new ConcurrentHashMap<>();
    private final AtomicLong lastId = new AtomicLong();

    /** A request waiting for its answer: the response bytes, if any. */
    private record Pending(Stream stream, CompletableFuture<Optional<ByteString>> answer) {
    }

    /** Makes {@code method} a callback method served here. */
    void register(Services services, String method) {
        services.stream(method, this);
    }

    /**
     * As {@link #register(Services, String)}; {@code onSubscribed} gets the serialized target of
     * each subscription, on the link's reader thread, so it must not wait for the library.
     */
    void register(Services services, String method, Consumer<ByteString> onSubscribed) {
        subscribed.put(method, onSubscribed);
        register(services, method);
    }

    @Override
    public void received(Stream stream, ByteString payload) throws InvalidProtocolBufferException {
        UnknownFieldSet message = UnknownFieldSet.parseFrom(payload);
        if (message.hasField(SUBSCRIPTION)) {
            EventSubscription subscription = EventSubscription.parseFrom(
                    message.getField(SUBSCRIPTION).getLengthDelimitedList().get(0));
            if (subscription.getAction() == EventSubscription.Action.SUBSCRIBE) {
                stream.target(subscription.getTargetId());
                subscribers.computeIfAbsent(stream.method(), m -> ConcurrentHashMap.newKeySet()).add(stream);
                subscribed.getOrDefault(stream.method(), target -> { }).accept(subscription.getTargetId());
            } else {
                stream.end();
            }
            return;
        }
        long id = message.hasField(ID) ? message.getField(ID).getVarintList().get(0) : 0;
        Pending answered = pending.remove(id);
        if (answered != null) {
            answered.answer().complete(message.hasField(RESPONSE)
                    ? Optional.of(message.getField(RESPONSE).getLengthDelimitedList().get(0))
                    : Optional.empty());
        }
    }

    @Override
    public void closed(Stream stream) {
        Set<Stream> streams = subscribers.get(stream.method());
        if (streams != null) {
            streams.remove(stream);
        }
        // Its requests get no response: the engine goes on as if no callback were set.
        pending.values().removeIf(request -> request.stream() == stream && request.answer().complete(Optional.empty()));
    }

    /** Whether the callback of {@code method} is subscribed for {@code target}. */
    boolean subscribed(String method, MessageLite target) {
        return subscriber(method, target).isPresent();
    }

    /**
     * Asks the callback of {@code method} for {@code target} and waits for its response, at most
     * {@code timeout}. Empty when no callback is subscribed, it answers without a response, or it
     * does not answer in time.
     */
    <R> Optional<R> ask(String method, MessageLite target, MessageLite request, Parser<R> response,
                        Duration timeout) throws InterruptedException {
        Stream stream = subscriber(method, target).orElse(null);
        if (stream == null) {
            return Optional.empty();
        }
        long id = lastId.incrementAndGet();
        CompletableFuture<Optional<ByteString>> answer = new CompletableFuture<>();
        pending.put(id, new Pending(stream, answer));
        stream.send(UnknownFieldSet.newBuilder()
                .addField(ID, UnknownFieldSet.Field.newBuilder().addVarint(id).build())
                .addField(REQUEST, UnknownFieldSet.Field.newBuilder()
                        .addLengthDelimited(request.toByteString()).build())
                .build());
        try {
            Optional<ByteString> bytes = answer.get(timeout.toMillis(), TimeUnit.MILLISECONDS);
            return bytes.isEmpty() ? Optional.empty() : Optional.of(response.parseFrom(bytes.get()));
        } catch (ExecutionException | TimeoutException | InvalidProtocolBufferException e) {
            System.err.println("stand-in engine: no answer to " + method + " " + id + ": " + e);
            return Optional.empty();
        } finally {
            pending.remove(id);
        }
    }

    private Optional<Stream> subscriber(String method, MessageLite target) {
        return subscribers.getOrDefault(method, Set.of()).stream().filter(s -> s.targets(target)).findFirst();
    }
}
