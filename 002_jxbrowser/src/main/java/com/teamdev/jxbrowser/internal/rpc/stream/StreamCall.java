/*
 * Base class for a two-way streaming RPC call that stays open to receive messages for one target.
 * Subscribing asks the stream provider for a stream, with this object as its response observer. It
 * then writes a subscribe request built by the subclass, and unsubscribing writes an unsubscribe
 * request on that same stream. An optional pre-processor and event handler sit in atomic
 * references so they can be replaced or cleared while responses arrive. Setting either one
 * subscribes first if the call is not yet subscribed.
 */
package com.teamdev.jxbrowser.internal.rpc.stream;

import com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors;
import com.teamdev.jxbrowser.deps.com.google.protobuf.Message;
import com.teamdev.jxbrowser.internal.EventHandler;
import com.teamdev.jxbrowser.internal.MessageProcessor;
import com.teamdev.jxbrowser.internal.rpc.NewService;
import com.teamdev.jxbrowser.internal.rpc.TextFormat;
import com.teamdev.jxbrowser.internal.util.Preconditions;
import com.teamdev.jxbrowser.logging.Logger;

import java.util.concurrent.atomic.AtomicReference;

public abstract class StreamCall<RequestT extends Message, ResponseT extends Message>
        implements StreamObserver<ResponseT> {

    private final Message targetId;
    private final StreamingFunction<RequestT, ResponseT> streamProvider;
    private final NewService service;
    private final Descriptors.MethodDescriptor descriptor;
    private boolean subscribed;
    private Stream<RequestT> stream;
    private AtomicReference<MessageProcessor<ResponseT>> processorRef;
    private AtomicReference<EventHandler<ResponseT>> eventHandlerRef;

    StreamCall(NewService service,
               Descriptors.MethodDescriptor descriptor,
               StreamingFunction<RequestT, ResponseT> streamProvider,
               Message targetId) {
        // Both directions must stream, because subscription requests go out and messages come back
        // over the one open stream.
        Preconditions.checkArgument(descriptor.toProto().getClientStreaming());
        Preconditions.checkArgument(descriptor.toProto().getServerStreaming());
        this.service = service;
        this.descriptor = descriptor;
        this.targetId = targetId;
        this.streamProvider = streamProvider;
        processorRef = new AtomicReference<>();
        eventHandlerRef = new AtomicReference<>();
    }

    Message targetId() {
        return targetId;
    }

    NewService service() {
        return service;
    }

    Descriptors.MethodDescriptor descriptor() {
        return descriptor;
    }

    /**
     * Opens a stream only when not already subscribed, so repeated calls neither open a second
     * stream nor resend the subscribe request.
     */
    public void subscribe() {
        if (!isSubscribed()) {
            Logger.debug(() -> "Subscribe " + descriptor.getFullName() + ", "
                    + TextFormat.shortDebugString(targetId));
            // Passing this as the observer makes this call receive every response on the new
            // stream.
            stream = streamProvider.invoke(this);
            ((Stream) stream).write(createSubscriptionRequest(Subscription.SUBSCRIBE));
        }
        this.subscribed = true;
    }

    /**
     * The stream reference is kept after unsubscribing; a later subscribe replaces it with a fresh
     * stream from the provider.
     */
    public void unsubscribe() {
        if (isSubscribed()) {
            Logger.debug(() -> "Unsubscribe " + descriptor.getFullName() + ", "
                    + TextFormat.shortDebugString(targetId));
            ((Stream) stream).write(createSubscriptionRequest(Subscription.UNSUBSCRIBE));
        }
        this.subscribed = false;
    }

    protected abstract Message createSubscriptionRequest(Subscription subscription);

    public Stream<RequestT> stream() {
        return stream;
    }

    boolean isSubscribed() {
        return subscribed;
    }

    public void setPreProcessor(MessageProcessor<ResponseT> processor) {
        processorRef.set(processor);
        if (!isSubscribed()) {
            subscribe();
        }
    }

    public void resetPreProcessor() {
        processorRef.set(null);
    }

    public void setEventHandler(EventHandler<ResponseT> eventHandler) {
        eventHandlerRef.set(eventHandler);
        if (!isSubscribed()) {
            subscribe();
        }
    }

    public void resetEventHandler() {
        eventHandlerRef.set(null);
    }

    /**
     * With no processor set, the message is left untouched.
     */
    void preProcess(ResponseT message) {
        MessageProcessor<ResponseT> processor = processorRef.get();
        if (processor != null) {
            processor.process(message);
        }
    }

    /**
     * Returns false when no handler is set, otherwise whatever the handler reports.
     */
    boolean handleEvent(ResponseT message) {
        EventHandler<ResponseT> eventHandler = eventHandlerRef.get();
        if (eventHandler != null) {
            return eventHandler.handle(message);
        }
        return false;
    }

    enum Subscription {

        SUBSCRIBE,

        UNSUBSCRIBE,
    }
}
