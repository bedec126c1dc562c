package com.teamdev.jxbrowser.internal.rpc;

import com.teamdev.jxbrowser.callback.Callback;
import com.teamdev.jxbrowser.callback.internal.Invoker;
import com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors;
import com.teamdev.jxbrowser.deps.com.google.protobuf.Message;
import com.teamdev.jxbrowser.deps.com.google.protobuf.RpcChannel;
import com.teamdev.jxbrowser.event.Event;
import com.teamdev.jxbrowser.event.Observer;
import com.teamdev.jxbrowser.event.Subscription;
import com.teamdev.jxbrowser.event.internal.EventSource;
import com.teamdev.jxbrowser.event.internal.rpc.EventSubscription;
import com.teamdev.jxbrowser.internal.Preconditions;
import com.teamdev.jxbrowser.internal.rpc.stream.CallbackStreamCall;
import com.teamdev.jxbrowser.internal.rpc.stream.EventStreamCall;
import com.teamdev.jxbrowser.internal.rpc.stream.Interceptor;
import com.teamdev.jxbrowser.internal.rpc.stream.StreamingFunction;
import com.teamdev.jxbrowser.internal.rpc.transport.Connection;
import com.teamdev.jxbrowser.internal.rpc.transport.RpcCallExecutor;
import com.teamdev.jxbrowser.internal.rpc.transport.SharedMemoryController;
import com.teamdev.jxbrowser.logging.Logger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;

import static com.teamdev.jxbrowser.callback.internal.CallbackUtil.determineRequestClass;

/**
 * The connection to one {@link Service} stub for one target: unary calls, events and callbacks.
 *
 * <p>It works as {@link NewServiceConnection} does, for stubs that call through a protobuf
 * {@code RpcChannel}. Every bidirectional method of the stub is a stream: an event method when it
 * takes {@code EventSubscription}, otherwise a callback method whose message has a
 * {@code request} field.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class ServiceConnectionImpl<StubT extends Service>
        implements EventSource<Event>, Invoker {

    private final Connection connection;
    private final StubT stub;
    /**
     * Keyed by the message class of each event method.
     */
    private final Map<Class, EventStreamCall> events = new HashMap<>();
    /**
     * Keyed by the request class of each callback method.
     */
    private final Map<Class, CallbackStreamCall> callbacks = new HashMap<>();

    /**
     * @param targetId    the ID of the target whose events and callbacks this connection gets,
     *                    e.g. a {@code BrowserId}
     * @param connection  the connection to the engine
     * @param stubFactory creates the stub on a channel, e.g. {@code AudioStub::new}
     */
    public ServiceConnectionImpl(Message targetId,
                                 Connection connection,
                                 Function<RpcChannel, StubT> stubFactory) {
        NewServiceChannel channel = new NewServiceChannel(connection);
        this.connection = connection;
        this.stub = stubFactory.apply(channel);
        NewService service = new NewService() {
            @Override
            public Descriptors.ServiceDescriptor getDescriptorForType() {
                return stub.descriptorForType();
            }

            @Override
            public Message getResponsePrototype(Descriptors.MethodDescriptor method) {
                return stub.responsePrototype(method);
            }
        };
        String eventSubscription = EventSubscription.getDescriptor().getFullName();
        for (Descriptors.MethodDescriptor method : stub.descriptorForType().getMethods()) {
            if (!method.isClientStreaming() || !method.isServerStreaming()) {
                continue;
            }
            Message prototype = stub.responsePrototype(method);
            StreamingFunction<Message, Message> provider =
                    observer -> channel.openStream(method, prototype, observer);
            if (method.getInputType().getFullName().equals(eventSubscription)) {
                events.put(prototype.getClass(),
                           new EventStreamCall<>(service, method, provider, targetId));
            } else {
                Object request = prototype.getField(
                        prototype.getDescriptorForType().findFieldByName("request"));
                callbacks.put(request.getClass(),
                              new CallbackStreamCall<>(service, method, provider, targetId));
            }
        }
    }

    public StubT stub() {
        return stub;
    }

    /**
     * Makes a blocking call, e.g. {@code invoke(stub()::isMuted, browserId)}. Only the state of
     * the transport is checked, so a call still works after {@link #close()}.
     *
     * @throws IllegalStateException if the connection is closed or the call fails
     */
    public <RequestT extends Message, ResponseT extends Message> ResponseT invoke(
            RpcFunction<RequestT, ResponseT> function, RequestT request) {
        return call(connection, function, request);
    }

    /**
     * Makes a call without waiting for it. Its response is ignored and its failure is logged.
     *
     * @throws IllegalStateException if the connection is closed
     */
    public <RequestT extends Message, ResponseT extends Message> void invokeAsync(
            RpcFunction<RequestT, ResponseT> function, RequestT request) {
        checkOpen(connection);
        SharedMemoryController controller = new SharedMemoryController();
        function.run(controller, request, response -> {
            if (controller.failed()) {
                Logger.debug(() -> "An asynchronous call failed: " + controller.errorText());
            }
        });
    }

    /**
     * Lets {@code interceptor} see the events of {@code eventClass} first; the observers do not
     * get those it cancels. Subscribes to the events.
     */
    public <T extends Event> void setEventInterceptor(Class<T> eventClass,
                                                      Interceptor<T> interceptor) {
        eventCall(eventClass).setEventHandler(
                event -> interceptor.intercept((T) event) == Interceptor.Action.CANCEL);
    }

    @Override
    public Set<Class<? extends Event>> eventTypes() {
        return new HashSet(events.keySet());
    }

    @Override
    public <T extends Event> Subscription on(Class<T> eventClass, Observer<T> observer) {
        return eventCall(eventClass).subscribe(observer);
    }

    @Override
    public <T extends Event> void dispatch(T event) {
        eventCall(event.getClass()).notify(event);
    }

    @Override
    public <T extends Callback> boolean invokes(Class<T> callbackClass) {
        return find(callbacks, determineRequestClass(callbackClass)).isPresent();
    }

    @Override
    public <C extends Callback> C set(Class<C> callbackClass, C callback) {
        Preconditions.checkNotNull(callback);
        return (C) callbackCall(callbackClass).set(callbackClass, callback);
    }

    @Override
    public <C extends Callback> Optional<C> get(Class<C> callbackClass) {
        return Optional.ofNullable((C) callbackCall(callbackClass).get());
    }

    @Override
    public <C extends Callback> C remove(Class<C> callbackClass) {
        return (C) callbackCall(callbackClass).remove();
    }

    /**
     * Sets how the action of the {@link com.teamdev.jxbrowser.callback.AsyncCallback} of
     * {@code callbackClass} is made from the function that answers its request, e.g.
     * {@code SelectColorAction::new}.
     */
    public <C extends Callback> void setActionFactory(Class<C> callbackClass,
                                                      Function<Consumer<Message>, ?> factory) {
        callbackCall(callbackClass).setActionFactory(Preconditions.checkNotNull(factory));
    }

    /**
     * Ends the events and callbacks of this connection. The transport stays open.
     */
    public void close() {
        events.values().forEach(call -> {
            call.resetEventHandler();
            call.unsubscribe();
        });
        callbacks.values().forEach(CallbackStreamCall::remove);
    }

    static <RequestT, ResponseT> ResponseT call(Connection connection,
                                                RpcFunction<RequestT, ResponseT> function,
                                                RequestT request) {
        checkOpen(connection);
        return RpcCallExecutor.newInstance(connection).execute(request, function);
    }

    private static void checkOpen(Connection connection) {
        Preconditions.checkState(!connection.isClosed(), "The connection is closed.");
    }

    private EventStreamCall eventCall(Class<?> eventClass) {
        return find(events, eventClass).orElseThrow(
                () -> new IllegalArgumentException("No events of " + eventClass));
    }

    private CallbackStreamCall callbackCall(Class<? extends Callback> callbackClass) {
        return find(callbacks, determineRequestClass(Preconditions.checkNotNull(callbackClass)))
                .orElseThrow(() -> new IllegalArgumentException("No callback " + callbackClass));
    }

    /**
     * Returns the call whose key is {@code cls} or a subclass of it.
     */
    private static <V> Optional<V> find(Map<Class, V> calls, Class<?> cls) {
        return calls.entrySet()
                    .stream()
                    .filter(entry -> cls.isAssignableFrom(entry.getKey()))
                    .map(Map.Entry::getValue)
                    .findFirst();
    }
}
