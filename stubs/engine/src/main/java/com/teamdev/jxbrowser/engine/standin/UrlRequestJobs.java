// Stands in for the browser engine: the rpc.net.UrlRequestJobFactory and rpc.net.UrlRequestJob services.
package com.teamdev.jxbrowser.engine.standin;

import com.google.protobuf.Empty;
import com.teamdev.jxbrowser.internal.rpc.UrlRequestId;
import com.teamdev.jxbrowser.internal.rpc.UrlRequestJobId;
import com.teamdev.jxbrowser.net.internal.rpc.HttpHeader;
import com.teamdev.jxbrowser.net.internal.rpc.UrlRequestJobData;
import com.teamdev.jxbrowser.net.internal.rpc.UrlRequestJobOptions;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The jobs through which the library answers intercepted requests. A job gets its status and headers
 * at creation or, when deferred, by {@code Respond}; then its body by {@code Write}s, and ends with
 * {@code Complete} or {@code Fail}.
 */
final class UrlRequestJobs {

    /** One job. Its outcome is {@code true} when completed and {@code false} when failed. */
    static final class Job {

        private final UrlRequestJobId id;
        private final ByteArrayOutputStream body = new ByteArrayOutputStream();
        private final CompletableFuture<Boolean> outcome = new CompletableFuture<>();
        private volatile List<HttpHeader> headers;

        private Job(UrlRequestJobId id, List<HttpHeader> headers) {
            this.id = id;
            this.headers = List.copyOf(headers);
        }

        CompletableFuture<Boolean> outcome() {
            return outcome;
        }

        List<HttpHeader> headers() {
            return headers;
        }

        synchronized byte[] body() {
            return body.toByteArray();
        }

        private synchronized void write(byte[] data) {
            checkOpen();
            body.writeBytes(data);
        }

        private void respond(List<HttpHeader> headers) {
            checkOpen();
            this.headers = List.copyOf(headers);
        }

        private void end(boolean completed) {
            checkOpen();
            outcome.complete(completed);
        }

        private void checkOpen() {
            if (outcome.isDone()) {
                throw new IllegalStateException("The job " + id.getValue() + " has ended.");
            }
        }
    }

    private final AtomicLong lastId = new AtomicLong();
    private final Map<Long, Job> jobs = new ConcurrentHashMap<>();

    void registerIn(Services services) {
        services.unary("rpc.net.UrlRequestJobFactory.CreateUrlRequestJob", UrlRequestJobOptions.parser(),
                options -> create(options.getHttpHeaderList()));
        // In this stub the UrlRequestId is ignored, so the deferred job is bound to no request and
        // starts with no headers until Respond supplies them; in the engine, the deferred job
        // answers the intercepted request that the id names.
        services.unary("rpc.net.UrlRequestJobFactory.CreateDeferredUrlRequestJob", UrlRequestId.parser(),
                request -> create(List.of()));
        services.unary("rpc.net.UrlRequestJob.Write", UrlRequestJobData.parser(), data -> {
            get(data.getUrlRequestJobId()).write(data.getData().toByteArray());
            return Empty.getDefaultInstance();
        });
        services.unary("rpc.net.UrlRequestJob.Complete", UrlRequestJobId.parser(), id -> {
            get(id).end(true);
            return Empty.getDefaultInstance();
        });
        services.unary("rpc.net.UrlRequestJob.Fail", UrlRequestJobId.parser(), id -> {
            get(id).end(false);
            return Empty.getDefaultInstance();
        });
        services.unary("rpc.net.UrlRequestJob.Respond", UrlRequestJobOptions.parser(), options -> {
            get(options.getUrlRequestJobId()).respond(options.getHttpHeaderList());
            return Empty.getDefaultInstance();
        });
    }

    Optional<Job> find(UrlRequestJobId id) {
        return Optional.ofNullable(jobs.get(id.getValue()));
    }

    /** Forgets a job whose outcome was used. */
    void remove(Job job) {
        jobs.remove(job.id.getValue());
    }

    private UrlRequestJobId create(List<HttpHeader> headers) {
        UrlRequestJobId id = UrlRequestJobId.newBuilder().setValue(lastId.incrementAndGet()).build();
        jobs.put(id.getValue(), new Job(id, headers));
        return id;
    }

    private Job get(UrlRequestJobId id) {
        return find(id).orElseThrow(() -> new NoSuchElementException("No job " + id.getValue()));
    }
}
