package com.teamdev.jxbrowser.internal.rpc;

import com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors;
import com.teamdev.jxbrowser.deps.com.google.protobuf.Message;

import java.util.Optional;

/**
 * A service stub that calls through a protobuf {@code RpcChannel}.
 */
public interface Service {

    Descriptors.ServiceDescriptor descriptorForType();

    Message requestPrototype(Descriptors.MethodDescriptor method);

    Message responsePrototype(Descriptors.MethodDescriptor method);

    /**
     * Returns the streaming method whose messages are of {@code event} class or a subclass.
     */
    Optional<Descriptors.MethodDescriptor> methodDescriptor(Class<?> event);
}
