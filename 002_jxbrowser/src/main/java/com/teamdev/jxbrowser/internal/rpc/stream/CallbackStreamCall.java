package com.teamdev.jxbrowser.internal.rpc.stream;

import com.teamdev.jxbrowser.callback.AsyncCallback;
import com.teamdev.jxbrowser.callback.Callback;
import com.teamdev.jxbrowser.callback.SyncCallback;
import com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors;
import com.teamdev.jxbrowser.deps.com.google.protobuf.DynamicMessage;
import com.teamdev.jxbrowser.deps.com.google.protobuf.Message;
import com.teamdev.jxbrowser.internal.rpc.NewService;
import com.teamdev.jxbrowser.internal.util.Preconditions;
import com.teamdev.jxbrowser.logging.Logger;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * The stream of one callback method, {@code rpc X(stream X) returns (stream X)}, on a message
 * {@code X { int64 id; X.Request request; X.Response response; EventSubscription subscription; }}.
 *
 * <p>Each {@code X{id, request}} of the engine is answered with {@code X{id, response}} from the
 * callback, or with {@code X{id}} when no callback is set or it fails, so that the engine applies
 * its default.
 *
 * <p>An {@link AsyncCallback} gets an action made by the {@linkplain #setActionFactory action
 * factory} from the function that writes {@code X{id, response}}. It answers later, from any
 * thread; only its first answer is sent.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class CallbackStreamCall<RequestT extends Message, ResponseT extends Message>
        extends StreamCall<RequestT, ResponseT> {

    private final AtomicReference<Callback> callback = new AtomicReference<>();
    private final AtomicReference<Function<Consumer<Message>, ?>> actionFactory =
            new AtomicReference<>();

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

    /**
     * Sets how the action of an {@link AsyncCallback} is made from the function that answers its
     * request, e.g. {@code SelectColorAction::new}.
     */
    public void setActionFactory(Function<Consumer<Message>, ?> factory) {
        actionFactory.set(factory);
    }

    @Override
    public void onNext(ResponseT message) {
        preProcess(message);
        Descriptors.Descriptor type = message.getDescriptorForType();
        Consumer<Message> answer = answer(stream(),
                                          message.getField(type.findFieldByName("id")));
        Object request = message.getField(type.findFieldByName("request"));
        Callback current = callback.get();
        if (current instanceof AsyncCallback) {
            respondLater((AsyncCallback) current, request, answer);
        } else {
            answer.accept(respond(current, request));
        }
    }

    /**
     * Returns the function that writes {@code X{id, response}}, or {@code X{id}} for a
     * {@code null} response, on {@code stream}. Only its first call writes.
     */
    private Consumer<Message> answer(Stream stream, Object id) {
        AtomicBoolean answered = new AtomicBoolean();
        return response -> {
            if (!answered.compareAndSet(false, true)) {
                Logger.debug(() -> "Request " + id + " of " + descriptor().getFullName()
                        + " is answered already.");
                return;
            }
            DynamicMessage.Builder message = newMessage().setField(field("id"), id);
            if (response != null) {
                message.setField(field("response"), response);
            }
            stream.write(message.build());
        };
    }

    private Message respond(Callback current, Object request) {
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

    private void respondLater(AsyncCallback current, Object request, Consumer<Message> answer) {
        Function<Consumer<Message>, ?> factory = actionFactory.get();
        if (factory == null) {
            Logger.error("No action for the callback of " + descriptor().getFullName() + ".");
            answer.accept(null);
            return;
        }
        try {
            current.on(request, factory.apply(answer));
        } catch (RuntimeException e) {
            Logger.error("The callback of " + descriptor().getFullName() + " failed.", e);
            answer.accept(null);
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
