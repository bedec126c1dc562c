// Stands in for the browser engine: the callback stream of rpc.net.RequestInterceptor.
package com.teamdev.jxbrowser.engine.standin;

import com.google.protobuf.ByteString;
import com.teamdev.jxbrowser.event.internal.rpc.EventSubscription;
import com.teamdev.jxbrowser.internal.rpc.ProfileId;
import com.teamdev.jxbrowser.net.internal.rpc.InterceptRequest;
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

/**
 * {@code rpc.net.RequestInterceptor.InterceptRequest}, a callback: the library subscribes with
 * {@code InterceptRequest{subscription}} for a profile; the engine sends {@code InterceptRequest{id,
 * request}} and waits for {@code InterceptRequest{id, response}}.
 */
final class RequestInterceptor implements Services.StreamHandler {

    static final String METHOD = "rpc.net.RequestInterceptor.InterceptRequest";

    /** How long the library may take to answer. */
    private static final Duration ANSWER_TIMEOUT = Duration.ofSeconds(60);

    private final Set<Stream> subscribers = ConcurrentHashMap.newKeySet();
    private final Map<Long, Pending> pending = new ConcurrentHashMap<>();
    private final AtomicLong lastId = new AtomicLong();

    private record Pending(Stream stream, CompletableFuture<InterceptRequest.Response> response) {
    }

    void registerIn(Services services) {
        services.stream(METHOD, this);
    }

    @Override
    public void received(Stream stream, ByteString payload) throws Exception {
        InterceptRequest message = InterceptRequest.parseFrom(payload);
        if (message.hasSubscription()) {
            EventSubscription subscription = message.getSubscription();
            if (subscription.getAction() == EventSubscription.Action.SUBSCRIBE) {
                stream.target(subscription.getTargetId());
                subscribers.add(stream);
            } else {
                stream.end();
            }
            return;
        }
        Pending answered = pending.remove(message.getId());
        if (answered != null) {
            answered.response().complete(message.getResponse());
        }
    }

    @Override
    public void closed(Stream stream) {
        subscribers.remove(stream);
        // The requests it was asked leave the engine to its default.
        pending.values().removeIf(request -> {
            if (request.stream() == stream) {
                request.response().complete(InterceptRequest.Response.getDefaultInstance());
                return true;
            }
            return false;
        });
    }

    /**
     * Asks the library about {@code request} of {@code profile} and waits for the answer. Empty when no
     * callback is subscribed or it does not answer in time.
     */
    Optional<InterceptRequest.Response> ask(ProfileId profile, InterceptRequest.Request request)
            throws InterruptedException {
        Stream stream = subscribers.stream().filter(s -> s.targets(profile)).findFirst().orElse(null);
        if (stream == null) {
            return Optional.empty();
        }
        long id = lastId.incrementAndGet();
        CompletableFuture<InterceptRequest.Response> response = new CompletableFuture<>();
        pending.put(id, new Pending(stream, response));
        stream.send(InterceptRequest.newBuilder().setId(id).setRequest(request).build());
        try {
            return Optional.of(response.get(ANSWER_TIMEOUT.toMillis(), TimeUnit.MILLISECONDS));
        } catch (ExecutionException | TimeoutException e) {
            System.err.println("stand-in engine: no answer to InterceptRequest " + id + ": " + e);
            return Optional.empty();
        } finally {
            pending.remove(id);
        }
    }
}
