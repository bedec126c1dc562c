/*
 * Describes the browser callback service to the RPC layer: its service descriptor, the message
 * each method exchanges, and which method serves a given callback interface. The static map ties
 * each callback interface to the method at the index that responsePrototype answers for, so the
 * two must change together. Both prototype methods return the same type, so a stream's incoming
 * and outgoing messages are parsed as one type.
 */
package com.teamdev.jxbrowser.browser.internal.rpc;

import com.teamdev.jxbrowser.browser.callback.SelectColorCallback;
import com.teamdev.jxbrowser.browser.callback.ShowContextMenuCallback;
import com.teamdev.jxbrowser.browser.callback.StartDownloadCallback;
import com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors;
import com.teamdev.jxbrowser.deps.com.google.protobuf.Message;
import com.teamdev.jxbrowser.deps.com.google.protobuf.RpcChannel;
import com.teamdev.jxbrowser.internal.rpc.Service;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * Protobuf service {@code rpc.BrowserCallbacks}: the callback streams through which the engine
 * asks a browser's callbacks. Each stream carries its message both ways: requests from the
 * engine; responses and the subscription from the library.
 */
public final class BrowserCallbacksStub implements Service {

    private static final Map<Class, Descriptors.MethodDescriptor> classDescriptorMap =
        new HashMap<>();

    static {
        Descriptors.ServiceDescriptor service =
                BrowserCallbacksProto.getDescriptor().getServices().get(0);
        // Indices 0 to 2 follow the method order of service 0, so reordering that service would
        // pair a callback with the wrong stream.
        classDescriptorMap.put(SelectColorCallback.class, service.getMethods().get(0));
        classDescriptorMap.put(ShowContextMenuCallback.class, service.getMethods().get(1));
        classDescriptorMap.put(StartDownloadCallback.class, service.getMethods().get(2));
    }

    private final RpcChannel channel;

    public BrowserCallbacksStub(RpcChannel channel) {
        this.channel = channel;
    }

    @Override
    public Descriptors.ServiceDescriptor descriptorForType() {
        return BrowserCallbacksProto.getDescriptor().getServices().get(0);
    }

    @Override
    public Message requestPrototype(Descriptors.MethodDescriptor method) {
        // Uses the response switch because each method shares one message type in both directions.
        return responsePrototype(method);
    }

    @Override
    public Message responsePrototype(Descriptors.MethodDescriptor method) {
        switch (method.getIndex()) {
            case 0:
                return SelectColor.getDefaultInstance();
            case 1:
                return ShowContextMenu.getDefaultInstance();
            case 2:
                return StartDownload.getDefaultInstance();
            default:
                throw new AssertionError("Can't get here.");
        }
    }

    @Override
    public Optional<Descriptors.MethodDescriptor> methodDescriptor(Class cls) {
        for (var entry : classDescriptorMap.entrySet()) {
            // Matches when the stored interface is cls or extends it. Passing Callback itself
            // matches all three keys, and HashMap iteration order then decides which one is
            // returned.
            if (cls.isAssignableFrom(entry.getKey())) {
                return Optional.of(entry.getValue());
            }
        }
        return Optional.empty();
    }
}
