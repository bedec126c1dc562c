package com.teamdev.jxbrowser.internal.rpc;

import com.teamdev.jxbrowser.callback.Callback;
import com.teamdev.jxbrowser.deps.com.google.protobuf.Message;
import com.teamdev.jxbrowser.event.Event;
import com.teamdev.jxbrowser.event.Observer;
import com.teamdev.jxbrowser.event.Subscription;
import com.teamdev.jxbrowser.internal.rpc.transport.Connection;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

/**
 * Several service connections used as one: each call goes to the member that serves it.
 */
public final class UniversalServiceConnection {

    private final Connection connection;
    private final List<ServiceConnectionImpl<?>> members;

    private UniversalServiceConnection(Connection connection,
                                       List<ServiceConnectionImpl<?>> members) {
        this.connection = connection;
        this.members = members;
    }

    /**
     * Starts building a connection whose blocking calls check {@code connection}.
     */
    public static Builder with(Connection connection) {
        return new Builder(connection);
    }

    /**
     * Returns the stub of {@code stubClass} of the first member that has one.
     */
    public <S> S stub(Class<S> stubClass) {
        return members.stream()
                      .map(ServiceConnectionImpl::stub)
                      .filter(stubClass::isInstance)
                      .map(stubClass::cast)
                      .findFirst()
                      .orElseThrow(() -> new IllegalArgumentException("No stub " + stubClass));
    }

    /**
     * Makes a blocking call on a stub of a member.
     *
     * @throws IllegalStateException if the connection is closed or the call fails
     */
    public <RequestT extends Message, ResponseT extends Message> ResponseT invoke(
            RpcFunction<RequestT, ResponseT> function, RequestT request) {
        return ServiceConnectionImpl.call(connection, function, request);
    }

    public <T extends Event> Subscription on(Class<T> eventClass, Observer<T> observer) {
        return member(m -> m.eventTypes().stream().anyMatch(eventClass::isAssignableFrom))
                .on(eventClass, observer);
    }

    public <C extends Callback> C set(Class<C> callbackClass, C callback) {
        return member(m -> m.invokes(callbackClass)).set(callbackClass, callback);
    }

    public <C extends Callback> Optional<C> get(Class<C> callbackClass) {
        return member(m -> m.invokes(callbackClass)).get(callbackClass);
    }

    public <C extends Callback> C remove(Class<C> callbackClass) {
        return member(m -> m.invokes(callbackClass)).remove(callbackClass);
    }

    /**
     * Closes every member. The transports stay open.
     */
    public void close() {
        members.forEach(ServiceConnectionImpl::close);
    }

    private ServiceConnectionImpl<?> member(Predicate<ServiceConnectionImpl<?>> serves) {
        return members.stream()
                      .filter(serves)
                      .findFirst()
                      .orElseThrow(() -> new IllegalArgumentException(
                              "No service connection serves the given class."));
    }

    /**
     * Collects the members.
     */
    public static final class Builder {

        private final Connection connection;
        private final List<ServiceConnectionImpl<?>> members = new ArrayList<>();

        private Builder(Connection connection) {
            this.connection = connection;
        }

        public Builder and(ServiceConnectionImpl<?> member) {
            members.add(member);
            return this;
        }

        public UniversalServiceConnection build() {
            return new UniversalServiceConnection(connection, List.copyOf(members));
        }
    }
}
