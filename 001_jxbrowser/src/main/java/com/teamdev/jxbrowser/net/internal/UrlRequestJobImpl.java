/*
 * Client side of one engine URL request job, where every call is an RPC on a per-job stub
 * addressed by the job id. respond sends the response options, write sends body bytes, and
 * complete or fail end the job. complete and fail also close this object, after which every call
 * fails the closed check.
 */
package com.teamdev.jxbrowser.net.internal;

import com.teamdev.jxbrowser.deps.com.google.protobuf.ByteString;
import com.teamdev.jxbrowser.internal.CloseableImpl;
import com.teamdev.jxbrowser.internal.Preconditions;
import com.teamdev.jxbrowser.internal.rpc.ServiceConnectionImpl;
import com.teamdev.jxbrowser.internal.rpc.UrlRequestJobId;
import com.teamdev.jxbrowser.internal.rpc.transport.Connection;
import com.teamdev.jxbrowser.net.UrlRequestJob;
import com.teamdev.jxbrowser.net.internal.rpc.UrlRequestJobData;
import com.teamdev.jxbrowser.net.internal.rpc.UrlRequestJobOptions;
import com.teamdev.jxbrowser.net.internal.rpc.UrlRequestJobStub;

public class UrlRequestJobImpl extends CloseableImpl implements UrlRequestJob {

    private final UrlRequestJobId id;
    private final ServiceConnectionImpl<UrlRequestJobStub> rpc;

    UrlRequestJobImpl(UrlRequestJobId urlRequestJobId, Connection connection) {
        this.id = urlRequestJobId;
        // The stub connection is keyed by the job id, so its calls reach only this job.
        this.rpc = new ServiceConnectionImpl<>(urlRequestJobId, connection, UrlRequestJobStub::new);
    }

    @Override
    public UrlRequestJob.Id id() {
        return id;
    }

    @Override
    public void write(byte[] data) {
        Preconditions.checkNotNull(data);
        checkNotClosed();
        UrlRequestJobData request = UrlRequestJobData.newBuilder()
                                                     .setUrlRequestJobId(id)
                                                     .setData(ByteString.copyFrom(data))
                                                     .build();
        UrlRequestJobStub stub = rpc.stub();
        rpc.invoke(stub::write, request);
    }

    @Override
    public void complete() {
        checkNotClosed();
        UrlRequestJobStub stub = rpc.stub();
        rpc.invoke(stub::complete, id);
        // Closing after the RPC makes complete and fail final: a second call to either, or a later
        // write, fails checkNotClosed.
        close();
    }

    @Override
    public void fail() {
        checkNotClosed();
        UrlRequestJobStub stub = rpc.stub();
        rpc.invoke(stub::fail, id);
        close();
    }

    /**
     * Only the deferred wrapper calls this, after its claim succeeds. It adds this job's id to the
     * options before sending them.
     */
    void respond(UrlRequestJobOptions options) {
        checkNotClosed();
        UrlRequestJobOptions request = options
                .toBuilder()
                .setUrlRequestJobId(id)
                .build();
        UrlRequestJobStub stub = rpc.stub();
        rpc.invoke(stub::respond, request);
    }
}
