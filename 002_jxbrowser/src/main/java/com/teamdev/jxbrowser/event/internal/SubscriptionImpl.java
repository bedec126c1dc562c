/*
 * Runs a cleanup action at most once, however many times or threads call unsubscribe.
 */
package com.teamdev.jxbrowser.event.internal;

import com.teamdev.jxbrowser.event.Subscription;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A subscription that runs its action on the first {@link #unsubscribe()}.
 */
public final class SubscriptionImpl implements Subscription {

    private final AtomicReference<Runnable> action;

    public SubscriptionImpl(Runnable action) {
        this.action = new AtomicReference<>(action);
    }

    @Override
    public void unsubscribe() {
        // Taking and clearing in one atomic step lets only the first caller get the action; later
        // callers get null.
        Runnable remaining = action.getAndSet(null);
        if (remaining != null) {
            remaining.run();
        }
    }
}
