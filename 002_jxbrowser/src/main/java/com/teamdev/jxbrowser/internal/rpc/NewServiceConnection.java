package com.teamdev.jxbrowser.internal.rpc;

import com.teamdev.jxbrowser.Closeable;
import com.teamdev.jxbrowser.callback.Callback;
import com.teamdev.jxbrowser.callback.internal.Invoker;
import com.teamdev.jxbrowser.deps.com.google.protobuf.DescriptorProtos;
import com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors;
import com.teamdev.jxbrowser.deps.com.google.protobuf.Message;
import com.teamdev.jxbrowser.event.Event;
import com.teamdev.jxbrowser.event.Observer;
import com.teamdev.jxbrowser.event.internal.EventSource;
import com.teamdev.jxbrowser.event.internal.SubscriptionImpl;
import com.teamdev.jxbrowser.event.internal.rpc.EventSubscription;
import com.teamdev.jxbrowser.internal.EventHandler;
import com.teamdev.jxbrowser.internal.MessageProcessor;
import com.teamdev.jxbrowser.internal.rpc.stream.CallbackStreamCall;
import com.teamdev.jxbrowser.internal.rpc.stream.EventStreamCall;
import com.teamdev.jxbrowser.internal.rpc.stream.Stream;
import com.teamdev.jxbrowser.internal.rpc.stream.StreamObserver;
import com.teamdev.jxbrowser.internal.rpc.transport.Connection;
import com.teamdev.jxbrowser.internal.rpc.transport.RpcCallExecutor;
import com.teamdev.jxbrowser.internal.rpc.transport.RpcCallback;
import com.teamdev.jxbrowser.internal.rpc.transport.SharedMemoryController;
import com.teamdev.jxbrowser.internal.util.Preconditions;
import com.teamdev.jxbrowser.internal.util.ReflectionUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import static com.teamdev.jxbrowser.callback.internal.CallbackUtil.determineRequestClass;
import static com.teamdev.jxbrowser.internal.util.Preconditions.checkNotNull;

/**
 * A service is a grouping of commands.
 *
 * <p>New streaming API! This API will be used to call service methods in terms of client-served
 * streaming.
 *
 * <p>This is the class providing a controlled access to the {@link NewService}.</p>
 * <p>
 * This class allows to:
 * <ul>
 * <li>Access the {@link #stub()} to call service commands</li>
 * <li>{@link #close()} the connection</li>
 * <li>Check the {@link #isClosed()} flag of the connection</li>
 * </ul>
 */
@SuppressWarnings("rawtypes")
public final class NewServiceConnection<StubT extends NewService> implements
                                                                  EventSource<Event>, Invoker,
                                                                  Closeable {

    private final Message targetId;
    private final StubT stub;
    private final NewServiceChannel serviceChannel;
    /**
     * Keyed by the response message class of each event method.
     */
    private final Map<Class, EventStreamCall> events;
    /**
     * Keyed by the response class together with the class of its "request" field, so a callback
     * can be found by either one.
     */
    private final Map<CallbackInfo, CallbackStreamCall> callbacks;

    /**
     * Constructs the connection to a service.
     *
     * @param targetId          ID of the target, e.g. {@code EngineId}. The ID of this target is
     *                          added to each event and callback subscription request.
     * @param connection        connection
     * @param stubFactoryMethod function creating a stub that this connection represents
     */
    public NewServiceConnection(Message targetId,
                                Connection connection,
                                StubFactory<StubT> stubFactoryMethod) {
        this.serviceChannel = new NewServiceChannel(connection);
        this.stub = stubFactoryMethod.newStub(serviceChannel);
        this.targetId = targetId;
        this.events = new HashMap<>();
        this.callbacks = new HashMap<>();
        // Runs last because the stream calls it builds read the stub and capture targetId; run
        // earlier, both would still be null.
        resolveStreamingMethods();
    }

    /**
     * Lower-cases only the first character, e.g. "SubscribeEvents" becomes "subscribeEvents". An
     * empty name throws ArrayIndexOutOfBoundsException.
     */
    private static String toJavaMethodName(String name) {
        char[] arr = name.toCharArray();
        arr[0] = Character.toLowerCase(arr[0]);
        return new String(arr);
    }

    /**
     * Registers a stream call for every bidirectional streaming method of the stub. Methods taking
     * EventSubscription go to events and all others go to callbacks, so each method lands in
     * exactly one map. A later method with the same key replaces an earlier one.
     */
    private void resolveStreamingMethods() {
        final List<Descriptors.MethodDescriptor> methods = stub.getDescriptorForType().getMethods();
        for (Descriptors.MethodDescriptor method : methods) {
            if (!isEvent(method) && !isCallback(method)) {
                continue;
            }
            try {
                Message responsePrototype = stub.getResponsePrototype(method);
                final Class responseClass = responsePrototype.getClass();
                // The stub must declare a method with the lower-cased name that takes a single
                // StreamObserver parameter; otherwise construction fails.
                final Method rpcMethod = ReflectionUtil.getMethod(stub.getClass(),
                                                                  toJavaMethodName(
                                                                          method.getName()),
                                                                  StreamObserver.class);
                if (isEvent(method)) {
                    events.put(responseClass, new EventStreamCall<>(stub, method, (resObserver) -> {
                        //noinspection unchecked
                        return (Stream) ReflectionUtil.invoke(stub, rpcMethod, resObserver);
                    }, targetId));
                }
                if (isCallback(method)) {
                    final Descriptors.Descriptor responseDescriptor =
                            responsePrototype.getDescriptorForType();
                    // A callback response must carry a field named "request". The default value of
                    // that field gives the request message class, which is the second lookup key.
                    final Descriptors.FieldDescriptor paramsField =
                            responseDescriptor.findFieldByName(
                                    "request");
                    final Object paramsPrototype = responsePrototype.getField(paramsField);
                    callbacks.put(new CallbackInfo(responseClass, paramsPrototype.getClass()),
                                  new CallbackStreamCall<>(stub, method, (resObserver) -> {
                                      //noinspection unchecked
                                      return (Stream) ReflectionUtil.invoke(stub, rpcMethod,
                                                                            resObserver);
                                  }, targetId));
                }
            } catch (Exception e) {
                // Any reflection or descriptor failure makes the constructor throw, so no
                // connection is returned with a partly resolved method set.
                throw new IllegalStateException("Failed to resolve service methods.", e);
            }
        }
    }

    /**
     * Returns the first event call whose response class equals cls or is a subtype of it. HashMap
     * order is unspecified, so when several entries match a supertype, which one is returned is
     * not fixed.
     */
    private <T> Optional<EventStreamCall> findEventStreamCall(Class<T> cls) {
        for (Map.Entry<Class, EventStreamCall> entry : events.entrySet()) {
            if (cls.isAssignableFrom(entry.getKey())) {
                return Optional.of(entry.getValue());
            }
        }
        return Optional.empty();
    }

    /**
     * Matches when cls equals, or is a supertype of, either the response class or the request
     * class.
     */
    private <T> Optional<CallbackStreamCall> findCallbackStreamCall(Class<T> cls) {
        for (Map.Entry<CallbackInfo, CallbackStreamCall> entry : callbacks.entrySet()) {
            final CallbackInfo info = entry.getKey();
            if (cls.isAssignableFrom(info.messageType()) || cls.isAssignableFrom(
                    info.requestType())) {
                return Optional.of(entry.getValue());
            }
        }
        return Optional.empty();
    }

    /**
     * When cls matches both an event call and a callback call, the processor is installed on both,
     * and installing it also subscribes them. Throws only when neither matches.
     */
    public <T> void setPreProcessor(Class<T> cls, MessageProcessor<T> processor) {
        final Optional<EventStreamCall> eventStreamCall = findEventStreamCall(cls);
        final Optional<CallbackStreamCall> callbackStreamCall = findCallbackStreamCall(cls);
        eventStreamCall.ifPresent(streamCall -> streamCall.setPreProcessor(processor));
        callbackStreamCall.ifPresent(streamCall -> streamCall.setPreProcessor(processor));
        if (!eventStreamCall.isPresent() && !callbackStreamCall.isPresent()) {
            throw new IllegalArgumentException(
                    "Failed to match the class " + cls + " to the existing service methods.");
        }
    }

    /**
     * Only event methods are searched, so a callback response class throws here.
     */
    public <T extends Message> void setEventHandler(Class<T> cls, EventHandler<T> eventHandler) {
        Optional<EventStreamCall> eventStreamCall = findEventStreamCall(cls);
        eventStreamCall.ifPresent(streamCall -> streamCall.setEventHandler(eventHandler));
        if (!eventStreamCall.isPresent()) {
            throw new IllegalArgumentException(
                    "Failed to match the class " + cls + " to the existing service methods.");
        }
    }

    /**
     * Throws IllegalArgumentException with no message when no event method matches.
     */
    public <T extends Event> void subscribe(Class<T> eventClass) {
        EventStreamCall streamCall = findEventStreamCall(eventClass)
                .orElseThrow(IllegalArgumentException::new);
        streamCall.subscribe();
    }

    public <T extends Event> void unsubscribe(Class<T> eventClass) {
        EventStreamCall streamCall = findEventStreamCall(eventClass)
                .orElseThrow(IllegalArgumentException::new);
        streamCall.unsubscribe();
    }

    @Override
    @SuppressWarnings("unchecked")
    public Set<Class<? extends Event>> eventTypes() {
        // A fresh set is built on each call, so changing it leaves the registered methods
        // untouched.
        final Set<Class<? extends Event>> eventTypes = new HashSet<>();
        for (Class cls : events.keySet()) {
            eventTypes.add(cls);
        }
        return eventTypes;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends Event> SubscriptionImpl on(Class<T> eventClass, Observer<T> observer) {
        // The observer is attached to the first matching event call, chosen as in
        // findEventStreamCall.
        EventStreamCall eventStreamCall = findEventStreamCall(eventClass)
                .orElseThrow(IllegalArgumentException::new);
        return eventStreamCall.subscribe(observer);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends Event> void dispatch(T event) {
        // The event's runtime class must equal, or be a supertype of, a registered response class.
        final EventStreamCall eventStreamCall = findEventStreamCall(event.getClass())
                .orElseThrow(IllegalArgumentException::new);
        eventStreamCall.notify(event);
    }

    @Override
    public <T extends Callback> boolean invokes(Class<T> callbackClass) {
        // Returns false instead of throwing when the callback's request class has no method.
        return findCallbackStreamCall(determineRequestClass(callbackClass)).isPresent();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <C extends Callback> C set(Class<C> callbackClass, C callback) {
        // Both arguments are null-checked before the lookup, so a null callback fails even for an
        // unknown class.
        checkNotNull(callbackClass);
        checkNotNull(callback);
        CallbackStreamCall streamCall = findCallbackStreamCall(
                determineRequestClass(callbackClass))
                .orElseThrow(IllegalArgumentException::new);
        return (C) streamCall.set(callbackClass, callback);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <C extends Callback> Optional<C> get(Class<C> callbackClass) {
        checkNotNull(callbackClass);
        CallbackStreamCall streamCall = findCallbackStreamCall(
                determineRequestClass(callbackClass))
                .orElseThrow(
                        () -> new IllegalArgumentException(callbackClass.toString()));
        // A null from the stream call becomes an empty Optional.
        return Optional.ofNullable((C) streamCall.get());
    }

    @SuppressWarnings("unchecked")
    @Override
    public <C extends Callback> C remove(Class<C> callbackClass) {
        checkNotNull(callbackClass);
        CallbackStreamCall streamCall = findCallbackStreamCall(
                determineRequestClass(callbackClass))
                .orElseThrow(
                        () -> new IllegalArgumentException(callbackClass.toString()));
        return (C) streamCall.remove();
    }

    /**
     * Checks whether the given service method descriptor constitutes a request that is used as an
     * event subscription.
     */
    private static boolean isEvent(Descriptors.MethodDescriptor descriptor) {
        final DescriptorProtos.MethodDescriptorProto methodProto = descriptor.toProto();
        // We check the method to understand if the following methods are passed into the function.
        //    rpc Subscribe(stream EventSubscription) returns (stream Event);
        //    rpc Subscribe(stream EventSubscription) returns (stream Callback);
        // Both cases are valid, as far as "rpc" is used with "stream" attribute.
        if (methodProto.getServerStreaming() && methodProto.getClientStreaming()) {
            // Only the input type's short name is compared, ignoring case, so a message named
            // EventSubscription in any proto package counts.
            return descriptor.getInputType().getName().equalsIgnoreCase(
                    EventSubscription.class.getSimpleName());
        }
        return false;
    }

    /**
     * Checks whether the given service method descriptor constitutes a request that is used as an
     * callback subscription.
     */
    private static boolean isCallback(Descriptors.MethodDescriptor descriptor) {
        final DescriptorProtos.MethodDescriptorProto methodProto = descriptor.toProto();
        if (methodProto.getServerStreaming() && methodProto.getClientStreaming()) {
            // Every bidirectional streaming method that is not an event counts as a callback.
            // Unary and one-way streaming methods are neither.
            return !isEvent(descriptor);
        }
        return false;
    }

    public StubT stub() {
        return stub;
    }

    @Override
    public void close() {
        // Processors and handlers are cleared before unsubscribing, so messages still arriving
        // meet none. The connection itself stays open, and isClosed() reports only the
        // connection's state.
        events.values().forEach(eventStreamCall -> {
            eventStreamCall.resetPreProcessor();
            eventStreamCall.resetEventHandler();
            eventStreamCall.unsubscribe();
        });
        callbacks.values().forEach(callbackStreamCall -> {
            callbackStreamCall.resetPreProcessor();
            callbackStreamCall.resetEventHandler();
            callbackStreamCall.remove();
        });
    }

    @Override
    public boolean isClosed() {
        return connection().isClosed();
    }

    public Connection connection() {
        return this.serviceChannel.connection();
    }

    /**
     * Performs synchronous invocation of the corresponding method specified by
     * the {@code RpcFunction#run(RpcController, Request, RpcCallback)} with specified {@code
     * request}.
     *
     * @param request   request to be sent
     * @param function  method to invoke
     * @param <Request> type of the request
     * @return response from the service
     */
    public <Request extends Message, Response extends Message> Response invoke(
            RpcFunction<Request, Response> function,
            Request request) {
        // Rejects calls on a closed connection before an executor is created.
        Preconditions.checkState(!isClosed());

        // A new executor is created for every call.
        return RpcCallExecutor.newInstance(connection()).execute(request, function);
    }

    /**
     * Performs asynchronous invocation of the corresponding method specified by the {@code
     * RpcFunction#run(RpcController, Request, RpcCallback)} with specified {@code request}.
     *
     * <p>Processes a response from the service asynchronously using the specified {@code done} {@link
     * RpcCallback}.
     *
     * @param request   request to be sent
     * @param function  method to invoke
     * @param done      callback function to process the response from the service
     * @param <Request> type of the request
     * @throws IllegalStateException if the connection is closed
     */
    public <Request extends Message, Response extends Message> void invokeAsync(
            RpcFunction<Request, Response> function,
            Request request,
            RpcCallback<Response> done) {
        Preconditions.checkState(!isClosed());
        final SharedMemoryController controller = new SharedMemoryController();
        // The result is handed to the connection's RPC thread, so done runs there rather than on
        // the thread that completed the call.
        function.run(controller, request, response -> {
            connection().rpcThread().submit(() -> {
                // Failure is read from the controller, not the response. On failure the response
                // is dropped and onError receives the controller's error text.
                if (controller.failed()) {
                    done.onError(new IllegalStateException(controller.errorText()));
                } else {
                    done.onNext(response);
                }
            });
        });
    }

    /**
     * Performs asynchronous invocation of the corresponding method specified by the {@code
     * RpcFunction#run(RpcController, Request, RpcCallback)} with specified {@code request}.
     *
     * <p>It ignores any response sent by the service. Also ignores errors that occurred during the
     * treatment of request.
     *
     * @param request   request to be sent
     * @param function  method to invoke
     * @param <Request> type of the request
     * @throws IllegalStateException if the connection is closed
     */
    public <Request extends Message, Response extends Message> void invokeAsync(
            RpcFunction<Request, Response> function,
            Request request) {
        // The delegate below checks again, so this only makes the failure happen earlier.
        Preconditions.checkState(!isClosed());
        // RPC Callback that does nothing at all.
        RpcCallback<Response> callback = new RpcCallback<Response>() {
        };
        // The callback above compiles without overrides only because every RpcCallback method has
        // a default body. Those defaults decide what happens to the response and to errors.
        invokeAsync(function, request, callback);
    }

    /**
     * A factory for the corresponding service stub.
     */
    @FunctionalInterface
    public interface StubFactory<CommandsT> {
        CommandsT newStub(Channel channel);
    }

    /**
     * Equality uses both classes, so two callback methods with the same response and request
     * classes share one map entry, and the later one replaces the earlier.
     */
    private static class CallbackInfo {
        private final Class messageType;
        private final Class requestType;

        CallbackInfo(Class messageType,
                     Class requestType) {
            this.messageType = messageType;
            this.requestType = requestType;
        }

        Class messageType() {
            return messageType;
        }

        Class requestType() {
            return requestType;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            CallbackInfo that = (CallbackInfo) o;
            return Objects.equals(messageType, that.messageType) && Objects.equals(
                    requestType,
                    that.requestType);
        }

        @Override
        public int hashCode() {
            return Objects.hash(messageType, requestType);
        }
    }
}
