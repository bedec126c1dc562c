/*
 * Client-side proxy for the four calls that drive an existing URL request job. write sends a data
 * chunk, and complete and fail end the job by its UrlRequestJobId. respond sends status and
 * headers as UrlRequestJobOptions. Every call resolves its method by position in the second
 * service of UrlRequestJobProto and expects an Empty reply, so done only signals that the call
 * finished. The switches in requestPrototype and responsePrototype must keep the same positions as
 * the calls. The stub keeps no per-job state: the caller puts the job id in each request and
 * decides the order of calls.
 */
package com.teamdev.jxbrowser.net.internal.rpc;

import com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors;
import com.teamdev.jxbrowser.deps.com.google.protobuf.Empty;
import com.teamdev.jxbrowser.deps.com.google.protobuf.Message;
import com.teamdev.jxbrowser.deps.com.google.protobuf.RpcCallback;
import com.teamdev.jxbrowser.deps.com.google.protobuf.RpcChannel;
import com.teamdev.jxbrowser.deps.com.google.protobuf.RpcController;
import com.teamdev.jxbrowser.deps.com.google.protobuf.RpcUtil;
import com.teamdev.jxbrowser.internal.rpc.Service;
import com.teamdev.jxbrowser.internal.rpc.UrlRequestJobId;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * RPC stub class for UrlRequestJobProto.UrlRequestJob.
 */
public final class UrlRequestJobStub implements Service {
    /**
     * Static and shared by every instance; only methodDescriptor reads it.
     */
    private static final Map<Class, Descriptors.MethodDescriptor> classDescriptorMap = new HashMap<>();
    private final RpcChannel channel;

    /**
     * The channel is stored as given with no null check, so a null channel fails only when the
     * first call reaches channel.callMethod.
     */
    public UrlRequestJobStub(RpcChannel channel) {
        this.channel = channel;
    }

    /**
     * <pre>
     * Writes a chunk of response data for a URL request job.
     * </pre>
     */
    public void write(
            RpcController controller,
            UrlRequestJobData request,
            RpcCallback<Empty> done) {
        // Position 0 pairs with UrlRequestJobData in requestPrototype; the Empty default instance
        // is the response prototype, and generalizeCallback converts the channel's Message to
        // Empty before done runs.
        channel.callMethod(descriptorForType().getMethods().get(0),
                controller, request, Empty.getDefaultInstance(),
                RpcUtil.generalizeCallback(
                        done,
                        Empty.class,
                        Empty.getDefaultInstance()));
    }

    /**
     * <pre>
     * Completes a URL request job.
     * </pre>
     */
    public void complete(
            RpcController controller,
            UrlRequestJobId request,
            RpcCallback<Empty> done) {
        // complete and fail take the same UrlRequestJobId request and differ only in method
        // position, 1 versus 2, so swapping these indexes would invert the outcome without any
        // type error.
        channel.callMethod(descriptorForType().getMethods().get(1),
                controller, request, Empty.getDefaultInstance(),
                RpcUtil.generalizeCallback(
                        done,
                        Empty.class,
                        Empty.getDefaultInstance()));
    }

    /**
     * <pre>
     * Fails a URL request job instead of completing it.
     * </pre>
     */
    public void fail(
            RpcController controller,
            UrlRequestJobId request,
            RpcCallback<Empty> done) {
        channel.callMethod(descriptorForType().getMethods().get(2),
                controller, request, Empty.getDefaultInstance(),
                RpcUtil.generalizeCallback(
                        done,
                        Empty.class,
                        Empty.getDefaultInstance()));
    }

    /**
     * <pre>
     * Sends a response to a URL request job.
     * </pre>
     */
    public void respond(
            RpcController controller,
            UrlRequestJobOptions request,
            RpcCallback<Empty> done) {
        // Position 3 takes UrlRequestJobOptions, the same request type the factory stub sends at
        // its position 0.
        channel.callMethod(descriptorForType().getMethods().get(3),
                controller, request, Empty.getDefaultInstance(),
                RpcUtil.generalizeCallback(
                        done,
                        Empty.class,
                        Empty.getDefaultInstance()));
    }

    @Override
    public Descriptors.ServiceDescriptor descriptorForType() {
        // Position 1 among the file's services; UrlRequestJobFactoryStub takes position 0.
        return UrlRequestJobProto.getDescriptor().getServices().get(1);
    }

    @Override
    public Message requestPrototype(Descriptors.MethodDescriptor method) {
        // Only the index is checked, not which service the descriptor belongs to; any index
        // outside 0 to 3 throws AssertionError.
        switch (method.getIndex()) {
            case 0:
                return UrlRequestJobData.getDefaultInstance();
            case 1:
                return UrlRequestJobId.getDefaultInstance();
            case 2:
                return UrlRequestJobId.getDefaultInstance();
            case 3:
                return UrlRequestJobOptions.getDefaultInstance();
            default:
                throw new AssertionError("Can't get here.");
        }
    }

    @Override
    public Message responsePrototype(Descriptors.MethodDescriptor method) {
        // All four methods reply with Empty, so every case returns the same prototype.
        switch (method.getIndex()) {
            case 0:
                return Empty.getDefaultInstance();
            case 1:
                return Empty.getDefaultInstance();
            case 2:
                return Empty.getDefaultInstance();
            case 3:
                return Empty.getDefaultInstance();
            default:
                throw new AssertionError("Can't get here.");
        }
    }

    @Override
    public Optional<Descriptors.MethodDescriptor> methodDescriptor(Class cls) {
        // The first key that is cls or a subtype of it wins; if several keys match, HashMap
        // iteration order decides.
        for (var entry : classDescriptorMap.entrySet()) {
            if (cls.isAssignableFrom(entry.getKey())) {
                return Optional.of(entry.getValue());
            }
        }
        return Optional.empty();
    }
}
