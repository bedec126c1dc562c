package com.teamdev.jxbrowser.engine.internal.rpc;

import com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors;
import com.teamdev.jxbrowser.deps.com.google.protobuf.Message;
import com.teamdev.jxbrowser.deps.com.google.protobuf.RpcCallback;
import com.teamdev.jxbrowser.deps.com.google.protobuf.RpcChannel;
import com.teamdev.jxbrowser.deps.com.google.protobuf.RpcController;
import com.teamdev.jxbrowser.deps.com.google.protobuf.RpcUtil;
import com.teamdev.jxbrowser.internal.rpc.BrowserId;
import com.teamdev.jxbrowser.internal.rpc.EngineId;
import com.teamdev.jxbrowser.internal.rpc.Service;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/** Protobuf service {@code rpc.Engine} */
public final class EngineStub implements Service {

    /**
     * Maps event classes to the methods that stream them. The service has no events, so it stays
     * empty.
     */
    private static final Map<Class, Descriptors.MethodDescriptor> classDescriptorMap =
        new HashMap<>();

    /**
     * Constructor for the service proxy.
     *
     * @param channel
     *         the service communication channel
     */
    public EngineStub(RpcChannel channel) {
        this.channel = channel;
    }

    private final RpcChannel channel;

    /** {@code rpc.Engine.CreateBrowser(EngineId) returns(BrowserId)} */
    public void createBrowser(
            RpcController controller,
            EngineId request,
            RpcCallback<BrowserId> done) {

        channel.callMethod(
            descriptorForType().getMethods().get(0),
            controller,
            request,
            BrowserId.getDefaultInstance(),
            RpcUtil.generalizeCallback(
                done, BrowserId.class, BrowserId.getDefaultInstance()));
    }

    @Override
    public final Descriptors.ServiceDescriptor descriptorForType() {
        // The engine file declares exactly one service, so it is always at index 0.
        return EngineProto.getDescriptor().getServices().get(0);
    }

    @Override
    public final Message requestPrototype(Descriptors.MethodDescriptor method) {
        switch (method.getIndex()) {
            case 0:
                return EngineId.getDefaultInstance();
            default:
                // Engine has only method 0, so any other index means the descriptor belongs to a
                // different service.
                throw new AssertionError("Can't get here.");
        }
    }

    @Override
    public final Message responsePrototype(Descriptors.MethodDescriptor method) {
        switch (method.getIndex()) {
            case 0:
                return BrowserId.getDefaultInstance();
            default:
                throw new AssertionError("Can't get here.");
        }
    }

    @Override
    public final Optional<Descriptors.MethodDescriptor> methodDescriptor(Class cls) {
        for (var entry : classDescriptorMap.entrySet()) {
            if (cls.isAssignableFrom(entry.getKey())) {
                return Optional.of(entry.getValue());
            }
        }
        return Optional.empty();
    }
}
