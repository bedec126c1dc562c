/*
 * Client proxy for an RPC service: show and hide each send an EngineId over the RpcChannel given
 * to the constructor, choosing the method by its index in the first service of TaskManagerProto's
 * file descriptor. Replies come back as generic messages and are adapted to Empty callbacks.
 * requestPrototype and responsePrototype map the same indexes, 0 and 1, to default message
 * instances, so all three must stay aligned with the descriptor's method order.
 */
package com.teamdev.jxbrowser.internal.rpc;

import com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors;
import com.teamdev.jxbrowser.deps.com.google.protobuf.Empty;
import com.teamdev.jxbrowser.deps.com.google.protobuf.Message;
import com.teamdev.jxbrowser.deps.com.google.protobuf.RpcCallback;
import com.teamdev.jxbrowser.deps.com.google.protobuf.RpcChannel;
import com.teamdev.jxbrowser.deps.com.google.protobuf.RpcController;
import com.teamdev.jxbrowser.deps.com.google.protobuf.RpcUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/** Protobuf service {@code rpc.TaskManager} */
public final class TaskManagerStub implements Service {

    private static final Map<Class, Descriptors.MethodDescriptor> classDescriptorMap =
        new HashMap<>();

    /**
     * Constructor for the service proxy.
     *
     * @param channel
     *         the service communication channel
     */
    public TaskManagerStub(RpcChannel channel) {
        this.channel = channel;
    }

    private final RpcChannel channel;

    /** {@code rpc.TaskManager.Show(EngineId) returns(.google.protobuf.Empty)} */
    public void show(
            RpcController controller,
            com.teamdev.jxbrowser.internal.rpc.EngineId request,
            RpcCallback<Empty> done) {

        // Index 0 must match case 0 in both prototype switches; the Empty default instance is the
        // response prototype, and generalizeCallback turns the channel's untyped Message reply
        // into the Empty that done expects.
        channel.callMethod(
            descriptorForType().getMethods().get(0),
            controller,
            request,
            Empty.getDefaultInstance(),
            RpcUtil.generalizeCallback(
                done, Empty.class, Empty.getDefaultInstance()));
    }

    /** {@code rpc.TaskManager.Hide(EngineId) returns(.google.protobuf.Empty)} */
    public void hide(
            RpcController controller,
            com.teamdev.jxbrowser.internal.rpc.EngineId request,
            RpcCallback<Empty> done) {

        // Index 1 selects the second method of the service descriptor, and it pairs with case 1 in
        // both prototype switches.
        channel.callMethod(
            descriptorForType().getMethods().get(1),
            controller,
            request,
            Empty.getDefaultInstance(),
            RpcUtil.generalizeCallback(
                done, Empty.class, Empty.getDefaultInstance()));
    }

    @Override
    public final Descriptors.ServiceDescriptor descriptorForType() {
        return TaskManagerProto.getDescriptor().getServices().get(0);
    }

    @Override
    public final Message requestPrototype(Descriptors.MethodDescriptor method) {
        // Any index other than 0 or 1 is rejected with an AssertionError.
        switch (method.getIndex()) {
            case 0:
                return com.teamdev.jxbrowser.internal.rpc.EngineId.getDefaultInstance();
            case 1:
                return com.teamdev.jxbrowser.internal.rpc.EngineId.getDefaultInstance();
            default:
                throw new AssertionError("Can't get here.");
        }
    }

    @Override
    public final Message responsePrototype(Descriptors.MethodDescriptor method) {
        switch (method.getIndex()) {
            case 0:
                return Empty.getDefaultInstance();
            case 1:
                return Empty.getDefaultInstance();
            default:
                throw new AssertionError("Can't get here.");
        }
    }

    @Override
    public final Optional<Descriptors.MethodDescriptor> methodDescriptor(Class cls) {
        // Returns the first entry whose key is cls or a subtype of it; HashMap iteration order is
        // unspecified, so if several keys match, which value comes back is not fixed.
        for (var entry : classDescriptorMap.entrySet()) {
            if (cls.isAssignableFrom(entry.getKey())) {
                return Optional.of(entry.getValue());
            }
        }
        return Optional.empty();
    }
}
