package com.teamdev.jxbrowser.internal.rpc.stream;

import com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors;
import com.teamdev.jxbrowser.deps.com.google.protobuf.Message;
import com.teamdev.jxbrowser.event.Event;
import com.teamdev.jxbrowser.event.Observer;
import com.teamdev.jxbrowser.event.internal.SubscriptionImpl;
import com.teamdev.jxbrowser.event.internal.rpc.EventSubscription;
import com.teamdev.jxbrowser.internal.rpc.NewService;
import com.teamdev.jxbrowser.logging.Logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The stream of one event method, {@code rpc WhenX(stream EventSubscription) returns (stream X)},
 * and the observers of its events.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class EventStreamCall<RequestT extends Message, ResponseT extends Message>
        extends StreamCall<RequestT, ResponseT> {

    private final List<Observer> observers = new CopyOnWriteArrayList<>();

    public EventStreamCall(NewService service,
                           Descriptors.MethodDescriptor descriptor,
                           StreamingFunction<RequestT, ResponseT> streamProvider,
                           Message targetId) {
        super(service, descriptor, streamProvider, targetId);
    }

    /**
     * Adds {@code observer} and subscribes to the events. The stream stays subscribed when the
     * observer unsubscribes; it is released by {@link #unsubscribe()}.
     */
    public SubscriptionImpl subscribe(Observer observer) {
        observers.add(observer);
        subscribe();
        return new SubscriptionImpl(() -> observers.remove(observer));
    }

    /**
     * Passes the event to the observers unless the event handler consumes it.
     */
    @Override
    public void onNext(ResponseT event) {
        preProcess(event);
        if (!handleEvent(event)) {
            notify(event);
        }
    }

    /**
     * Passes {@code event} to every observer. An observer that throws does not stop the others.
     */
    public void notify(Object event) {
        for (Observer observer : observers) {
            try {
                observer.on((Event) event);
            } catch (RuntimeException e) {
                Logger.error("An observer of " + descriptor().getFullName() + " failed.", e);
            }
        }
    }

    @Override
    protected Message createSubscriptionRequest(Subscription subscription) {
        return subscription(subscription, targetId());
    }

    /**
     * Builds the message that starts or ends the delivery for {@code targetId}.
     */
    static EventSubscription subscription(Subscription subscription, Message targetId) {
        return EventSubscription.newBuilder()
                                .setAction(EventSubscription.Action.valueOf(subscription.name()))
                                .setTargetId(targetId.toByteString())
                                .build();
    }
}
