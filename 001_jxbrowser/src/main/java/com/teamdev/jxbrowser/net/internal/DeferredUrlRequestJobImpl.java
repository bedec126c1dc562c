/*
 * Wraps a job created by the engine so the caller can answer an intercepted request later, and
 * allows exactly one call to either start or fail. Both methods share the pending flag through
 * claim, and the wrapped job performs the actual RPC.
 */
package com.teamdev.jxbrowser.net.internal;

import com.teamdev.jxbrowser.internal.Preconditions;
import com.teamdev.jxbrowser.internal.Wrappers;
import com.teamdev.jxbrowser.net.DeferredUrlRequestJob;
import com.teamdev.jxbrowser.net.UrlRequestJob;
import com.teamdev.jxbrowser.net.internal.rpc.UrlRequestJobOptions;

import java.util.concurrent.atomic.AtomicBoolean;

final class DeferredUrlRequestJobImpl implements DeferredUrlRequestJob {

    private final UrlRequestJobImpl job;
    private final AtomicBoolean pending = new AtomicBoolean(true);

    DeferredUrlRequestJobImpl(UrlRequestJobImpl job) {
        this.job = job;
    }

    @Override
    public UrlRequestJob.Id id() {
        return job.id();
    }

    @Override
    public UrlRequestJob start(UrlRequestJob.Options options) {
        // Options are unwrapped before claim, so options of the wrong type throw without using up
        // the single allowed start.
        UrlRequestJobOptions rpcOptions = Wrappers.unwrap(options, UrlRequestJobOptions.class);
        claim();
        job.respond(rpcOptions);
        return job;
    }

    @Override
    public void fail() {
        claim();
        job.fail();
    }

    private void claim() {
        // compareAndSet makes the one-shot check atomic. Of two calls that race, only the first
        // sees true; the other gets IllegalStateException.
        Preconditions.checkState(pending.compareAndSet(true, false),
                   "The deferred job was already started or failed.");
    }
}
