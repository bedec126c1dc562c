/*
 * Client-side proxy that sends the two URL request job factory calls over an RpcChannel. Each
 * public call picks its method from the service descriptor by position and passes the request with
 * a UrlRequestJobId default instance as the response prototype. It also adapts the typed callback
 * so the channel can hand back a plain Message. The prototype and descriptor lookups implement
 * Service, so other code can decode calls by method index. The positions used in the calls must
 * therefore match the cases in requestPrototype and responsePrototype.
 */
package com.teamdev.jxbrowser.net.internal.rpc;

import com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors;
import com.teamdev.jxbrowser.deps.com.google.protobuf.Message;
import com.teamdev.jxbrowser.deps.com.google.protobuf.RpcCallback;
import com.teamdev.jxbrowser.deps.com.google.protobuf.RpcChannel;
import com.teamdev.jxbrowser.deps.com.google.protobuf.RpcController;
import com.teamdev.jxbrowser.deps.com.google.protobuf.RpcUtil;
import com.teamdev.jxbrowser.internal.rpc.Service;
import com.teamdev.jxbrowser.internal.rpc.UrlRequestId;
import com.teamdev.jxbrowser.internal.rpc.UrlRequestJobId;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * RPC stub class for UrlRequestJobProto.UrlRequestJobFactory.
 */
public final class UrlRequestJobFactoryStub implements Service {
    /**
     * Maps a message class to the method descriptor it is sent with; it is static, shared by all
     * stubs, and read only by methodDescriptor.
     */
    private static final Map<Class, Descriptors.MethodDescriptor> classDescriptorMap = new HashMap<>();
    private final RpcChannel channel;

    public UrlRequestJobFactoryStub(RpcChannel channel) {
        this.channel = channel;
    }

    /**
     * <pre>
     * Creates a new URL request job with the specified options.
     * </pre>
     */
    public void createUrlRequestJob(
            RpcController controller,
            UrlRequestJobOptions request,
            RpcCallback<UrlRequestJobId> done) {
        // Index 0 is the method whose request prototype is UrlRequestJobOptions in
        // requestPrototype; generalizeCallback lets the channel deliver a plain Message and
        // converts it to UrlRequestJobId before done runs.
        channel.callMethod(descriptorForType().getMethods().get(0),
                controller, request, UrlRequestJobId.getDefaultInstance(),
                RpcUtil.generalizeCallback(
                    done,
                    UrlRequestJobId.class,
                    UrlRequestJobId.getDefaultInstance()));
    }

    /**
     * <pre>
     * Creates a deferred URL request job for the given URL request.
     * </pre>
     */
    public void createDeferredUrlRequestJob(
            RpcController controller,
            UrlRequestId request,
            RpcCallback<UrlRequestJobId> done) {
        channel.callMethod(descriptorForType().getMethods().get(1),
                controller, request, UrlRequestJobId.getDefaultInstance(),
                RpcUtil.generalizeCallback(
                        done,
                        UrlRequestJobId.class,
                        UrlRequestJobId.getDefaultInstance()));
    }

    @Override
    public Descriptors.ServiceDescriptor descriptorForType() {
        // Position 0 among the file's services; UrlRequestJobStub uses position 1, so reordering
        // the services in the descriptor would swap the two stubs.
        return UrlRequestJobProto.getDescriptor().getServices().get(0);
    }

    @Override
    public Message requestPrototype(Descriptors.MethodDescriptor method) {
        // Only the method index is checked, not its service, so a descriptor from another service
        // with index 0 or 1 still gets a prototype here; any other index throws AssertionError.
        switch (method.getIndex()) {
            case 0:
                return UrlRequestJobOptions.getDefaultInstance();
            case 1:
                return UrlRequestId.getDefaultInstance();
            default:
                throw new AssertionError("Can't get here.");
        }
    }

    @Override
    public Message responsePrototype(Descriptors.MethodDescriptor method) {
        switch (method.getIndex()) {
            case 0:
                return UrlRequestJobId.getDefaultInstance();
            case 1:
                return UrlRequestJobId.getDefaultInstance();
            default:
                throw new AssertionError("Can't get here.");
        }
    }

    @Override
    public Optional<Descriptors.MethodDescriptor> methodDescriptor(Class cls) {
        // Returns the first entry whose key is cls or a subtype of it; HashMap order is
        // unspecified, so if several keys match, the chosen descriptor is not fixed.
        for (var entry : classDescriptorMap.entrySet()) {
            if (cls.isAssignableFrom(entry.getKey())) {
                return Optional.of(entry.getValue());
            }
        }
        return Optional.empty();
    }
}
