package com.teamdev.jxbrowser.net.internal.rpc;

import com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors;
import com.teamdev.jxbrowser.deps.com.google.protobuf.Message;
import com.teamdev.jxbrowser.deps.com.google.protobuf.RpcChannel;
import com.teamdev.jxbrowser.internal.rpc.Service;
import com.teamdev.jxbrowser.net.internal.callback.InterceptRequestCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * RPC stub class for NetworkProto.RequestInterceptor. Its only method is the callback stream
 * through which the engine asks about the requests of the registered schemes.
 */
public final class RequestInterceptorStub implements Service {

    /**
     * Maps callback classes to the descriptors of their streaming methods.
     */
    private static final Map<Class, Descriptors.MethodDescriptor> classDescriptorMap = new HashMap<>();

    static {
        classDescriptorMap.put(InterceptRequestCallback.class,
                NetworkProto.getDescriptor().getServices().get(2).getMethods().get(0));
    }

    private final RpcChannel channel;

    public RequestInterceptorStub(RpcChannel channel) {
        this.channel = channel;
    }

    @Override
    public Descriptors.ServiceDescriptor descriptorForType() {
        // Position 2 among the services of network.proto, after Network and CertificateVerifier.
        return NetworkProto.getDescriptor().getServices().get(2);
    }

    @Override
    public Message requestPrototype(Descriptors.MethodDescriptor method) {
        // The callback stream carries InterceptRequest both ways: requests from the engine,
        // responses and the subscription from the library.
        switch (method.getIndex()) {
            case 0:
                return InterceptRequest.getDefaultInstance();
            default:
                throw new AssertionError("Can't get here.");
        }
    }

    @Override
    public Message responsePrototype(Descriptors.MethodDescriptor method) {
        switch (method.getIndex()) {
            case 0:
                return InterceptRequest.getDefaultInstance();
            default:
                throw new AssertionError("Can't get here.");
        }
    }

    @Override
    public Optional<Descriptors.MethodDescriptor> methodDescriptor(Class cls) {
        for (var entry : classDescriptorMap.entrySet()) {
            if (cls.isAssignableFrom(entry.getKey())) {
                return Optional.of(entry.getValue());
            }
        }
        return Optional.empty();
    }
}
