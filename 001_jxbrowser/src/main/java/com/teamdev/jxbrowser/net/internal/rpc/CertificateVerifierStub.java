/*
 * Binds the certificate verifier service of network.proto to an RPC channel as a Service with
 * nothing to call. descriptorForType finds the service by a fixed index in the file descriptor,
 * both prototype lookups throw, and the callback lookup finds nothing.
 */
package com.teamdev.jxbrowser.net.internal.rpc;

import com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors;
import com.teamdev.jxbrowser.deps.com.google.protobuf.Message;
import com.teamdev.jxbrowser.deps.com.google.protobuf.RpcChannel;
import com.teamdev.jxbrowser.internal.rpc.Service;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * RPC stub class for NetworkProto.CertificateVerifier, which verifies the certificates of a
 * profile's requests. The service has no methods yet.
 */
public final class CertificateVerifierStub implements Service {

    /**
     * No entry is ever added in this class, so methodDescriptor below returns empty for every
     * class it is asked about.
     */
    private static final Map<Class, Descriptors.MethodDescriptor> classDescriptorMap = new HashMap<>();
    private final RpcChannel channel;

    public CertificateVerifierStub(RpcChannel channel) {
        this.channel = channel;
    }

    @Override
    public Descriptors.ServiceDescriptor descriptorForType() {
        // Position 1 among the services of network.proto.
        return NetworkProto.getDescriptor().getServices().get(1);
    }

    @Override
    public Message requestPrototype(Descriptors.MethodDescriptor method) {
        // Reached for any descriptor passed in, since this stub maps no method index to a message
        // type.
        throw new AssertionError("Can't get here.");
    }

    @Override
    public Message responsePrototype(Descriptors.MethodDescriptor method) {
        throw new AssertionError("Can't get here.");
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
