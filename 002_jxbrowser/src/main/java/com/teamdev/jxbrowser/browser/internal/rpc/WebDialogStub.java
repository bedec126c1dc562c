/*
 * Describes the web dialog service to the RPC layer without making any call itself. Methods 0 and
 * 1 stream dialog events and are found through classDescriptorMap by event class. Methods 2 to 4
 * carry paint, Mach port and surface messages, with the same type both ways.
 */
package com.teamdev.jxbrowser.browser.internal.rpc;

import com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors;
import com.teamdev.jxbrowser.deps.com.google.protobuf.Message;
import com.teamdev.jxbrowser.deps.com.google.protobuf.RpcChannel;
import com.teamdev.jxbrowser.event.internal.rpc.EventSubscription;
import com.teamdev.jxbrowser.internal.rpc.Service;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/** Protobuf service {@code rpc.WebDialog}: only streams, its events and its paint callback. */
public final class WebDialogStub implements Service {

    /**
     * Holds only the two event streams; the other methods have no entry, so methodDescriptor
     * returns empty for their message classes.
     */
    private static final Map<Class, Descriptors.MethodDescriptor> classDescriptorMap =
        new HashMap<>();

    static {
        // Index 0 must line up with case 0 of responsePrototype, which returns
        // DialogBoundsUpdated.
        classDescriptorMap.put(DialogBoundsUpdated.class, WebDialogProto.getDescriptor()
                .getServices().get(0).getMethods().get(0));
        classDescriptorMap.put(DialogClosed.class, WebDialogProto.getDescriptor()
                .getServices().get(0).getMethods().get(1));
    }

    /**
     * Constructor for the service proxy. The channel is not kept: the service has no unary
     * methods, and streams are opened by the connection.
     *
     * @param channel
     *         the service communication channel
     */
    public WebDialogStub(RpcChannel channel) {
    }

    @Override
    public final Descriptors.ServiceDescriptor descriptorForType() {
        return WebDialogProto.getDescriptor().getServices().get(0);
    }

    @Override
    public final Message requestPrototype(Descriptors.MethodDescriptor method) {
        // Event streams take an EventSubscription, while methods 2 to 4 repeat their response
        // type.
        switch (method.getIndex()) {
            case 0:
            case 1:
                return EventSubscription.getDefaultInstance();
            case 2:
                return PaintContents.getDefaultInstance();
            case 3:
                return UpdateDialogMachPort.getDefaultInstance();
            case 4:
                return UpdateDialogSurface.getDefaultInstance();
            // Indices from 5 up do not exist in this service.
            default:
                throw new AssertionError("Can't get here.");
        }
    }

    @Override
    public final Message responsePrototype(Descriptors.MethodDescriptor method) {
        switch (method.getIndex()) {
            case 0:
                return DialogBoundsUpdated.getDefaultInstance();
            case 1:
                return DialogClosed.getDefaultInstance();
            case 2:
                return PaintContents.getDefaultInstance();
            case 3:
                return UpdateDialogMachPort.getDefaultInstance();
            case 4:
                return UpdateDialogSurface.getDefaultInstance();
            default:
                throw new AssertionError("Can't get here.");
        }
    }

    @Override
    public final Optional<Descriptors.MethodDescriptor> methodDescriptor(Class cls) {
        // Returns the entry whose key is cls or a subtype of it. For example, DialogClosed.class
        // gives method 1.
        for (var entry : classDescriptorMap.entrySet()) {
            if (cls.isAssignableFrom(entry.getKey())) {
                return Optional.of(entry.getValue());
            }
        }
        return Optional.empty();
    }
}
