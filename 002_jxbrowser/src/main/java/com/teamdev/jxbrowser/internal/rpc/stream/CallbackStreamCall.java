package com.teamdev.jxbrowser.internal.rpc.stream;

import com.teamdev.jxbrowser.callback.Callback;
import com.teamdev.jxbrowser.callback.SyncCallback;
import com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors;
import com.teamdev.jxbrowser.deps.com.google.protobuf.DynamicMessage;
import com.teamdev.jxbrowser.deps.com.google.protobuf.Message;
import com.teamdev.jxbrowser.internal.rpc.NewService;
import com.teamdev.jxbrowser.internal.util.Preconditions;
import com.teamdev.jxbrowser.logging.Logger;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The stream of one callback method, {@code rpc X(stream X) returns (stream X)}, on a message
 * {@code X { int64 id; X.Request request; X.Response response; EventSubscription subscription; }}.
 *
 * <p>Each {@code X{id, request}} of the engine is answered with {@code X{id, response}} from the
 * callback, or with {@code X{id}} when no callback is set or it fails, so that the engine applies
 * its default.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class CallbackStreamCall<RequestT extends Message, ResponseT extends Message>
        extends StreamCall<RequestT, ResponseT> {

    private final AtomicReference<Callback> callback = new AtomicReference<>();

    public CallbackStreamCall(NewService service,
                              Descriptors.MethodDescriptor descriptor,
                              StreamingFunction<RequestT, ResponseT> streamProvider,
                              Message targetId) {
        super(service, descriptor, streamProvider, targetId);
    }

    /**
     * Sets the callback and subscribes.
     *
     * @return the callback set before, or {@code null}
     */
    public Callback set(Class<? extends Callback> callbackClass, Callback callback) {
        Preconditions.checkArgument(callbackClass.isInstance(callback));
        Callback previous = this.callback.getAndSet(callback);
        subscribe();
        return previous;
    }

    public Callback get() {
        return callback.get();
    }

    /**
     * Removes the callback and unsubscribes.
     *
     * @return the removed callback, or {@code null}
     */
    public Callback remove() {
        Callback previous = callback.getAndSet(null);
        unsubscribe();
        return previous;
    }

    @Override
    public void onNext(ResponseT message) {
        preProcess(message);
        Descriptors.Descriptor type = message.getDescriptorForType();
        DynamicMessage.Builder answer = newMessage().setField(
                field("id"), message.getField(type.findFieldByName("id")));
        Message response = respond(message.getField(type.findFieldByName("request")));
        if (response != null) {
            answer.setField(field("response"), response);
        }
        ((Stream) stream()).write(answer.build());
    }

    private Message respond(Object request) {
        Callback current = callback.get();
        if (current == null) {
            return null;
        }
        try {
            return (Message) ((SyncCallback) current).on(request);
        } catch (RuntimeException e) {
            Logger.error("The callback of " + descriptor().getFullName() + " failed.", e);
            return null;
        }
    }

    @Override
    protected Message createSubscriptionRequest(Subscription subscription) {
        return newMessage().setField(field("subscription"),
                                     EventStreamCall.subscription(subscription, targetId()))
                           .build();
    }

    private DynamicMessage.Builder newMessage() {
        return DynamicMessage.newBuilder(descriptor().getInputType());
    }

    private Descriptors.FieldDescriptor field(String name) {
        return descriptor().getInputType().findFieldByName(name);
    }
}
