/*
 * Client proxy for the one-method drag-and-drop service: disable sends a BrowserId over the
 * channel and expects Empty. The service is read from the browser widget proto file, but its
 * method indices are counted separately from the widget service's, starting again at 0.
 */
package com.teamdev.jxbrowser.browser.internal.rpc;

import com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors;
import com.teamdev.jxbrowser.deps.com.google.protobuf.Empty;
import com.teamdev.jxbrowser.deps.com.google.protobuf.Message;
import com.teamdev.jxbrowser.deps.com.google.protobuf.RpcCallback;
import com.teamdev.jxbrowser.deps.com.google.protobuf.RpcChannel;
import com.teamdev.jxbrowser.deps.com.google.protobuf.RpcController;
import com.teamdev.jxbrowser.deps.com.google.protobuf.RpcUtil;
import com.teamdev.jxbrowser.internal.rpc.BrowserId;
import com.teamdev.jxbrowser.internal.rpc.Service;

import java.util.Optional;

/** Protobuf service {@code rpc.DragAndDrop} */
public final class DragAndDropStub implements Service {

    /**
     * Used only by disable.
     */
    private final RpcChannel channel;

    /**
     * Constructor for the service proxy.
     *
     * @param channel
     *         the service communication channel
     */
    public DragAndDropStub(RpcChannel channel) {
        this.channel = channel;
    }

    /** {@code rpc.DragAndDrop.Disable(BrowserId) returns(.google.protobuf.Empty)} */
    public void disable(RpcController controller, BrowserId request, RpcCallback<Empty> done) {
        // Uses method 0 of descriptorForType, the only index the prototype methods accept. The
        // Empty default instance is the response prototype, and generalizeCallback adapts done to
        // it.
        channel.callMethod(
            descriptorForType().getMethods().get(0),
            controller,
            request,
            Empty.getDefaultInstance(),
            RpcUtil.generalizeCallback(
                done, Empty.class, Empty.getDefaultInstance()));
    }

    @Override
    public final Descriptors.ServiceDescriptor descriptorForType() {
        // DragAndDrop is the second service of the browser widget file.
        return BrowserWidgetProto.getDescriptor().getServices().get(1);
    }

    @Override
    public final Message requestPrototype(Descriptors.MethodDescriptor method) {
        // Any other index is a method this service does not have.
        if (method.getIndex() == 0) {
            return BrowserId.getDefaultInstance();
        }
        throw new AssertionError("Can't get here.");
    }

    @Override
    public final Message responsePrototype(Descriptors.MethodDescriptor method) {
        // Mirrors requestPrototype: only index 0 has a reply type.
        if (method.getIndex() == 0) {
            return Empty.getDefaultInstance();
        }
        throw new AssertionError("Can't get here.");
    }

    /**
     * Empty: the service streams no events.
     */
    @Override
    public final Optional<Descriptors.MethodDescriptor> methodDescriptor(Class cls) {
        return Optional.empty();
    }
}
