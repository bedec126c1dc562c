/*
 * Client-side proxy for the rpc.Browser protobuf service. It sends calls through the RpcChannel
 * given at construction, picking each method by its index in the service descriptor. The prototype
 * methods give the channel the request and response message types for each index, so that replies
 * can be parsed. The static map lets an event subscriber find the streaming method that delivers a
 * given event class.
 */
package com.teamdev.jxbrowser.browser.internal.rpc;

import com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors;
import com.teamdev.jxbrowser.deps.com.google.protobuf.Empty;
import com.teamdev.jxbrowser.deps.com.google.protobuf.Message;
import com.teamdev.jxbrowser.deps.com.google.protobuf.RpcCallback;
import com.teamdev.jxbrowser.deps.com.google.protobuf.RpcChannel;
import com.teamdev.jxbrowser.deps.com.google.protobuf.RpcController;
import com.teamdev.jxbrowser.deps.com.google.protobuf.RpcUtil;
import com.teamdev.jxbrowser.event.internal.rpc.EventSubscription;
import com.teamdev.jxbrowser.internal.rpc.BrowserId;
import com.teamdev.jxbrowser.internal.rpc.Service;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/** Protobuf service {@code rpc.Browser} */
public final class BrowserStub implements Service {

    /**
     * Filled once by the static block below and only read afterwards, by methodDescriptor.
     */
    private static final Map<Class, Descriptors.MethodDescriptor> classDescriptorMap =
        new HashMap<>();

    static {
        // Method 1 is WhenBrowserClosing, which streams BrowserClosing.
        classDescriptorMap.put(BrowserClosing.class, BrowserProto.getDescriptor().getServices()
                .get(0).getMethods().get(1));
    }

    /**
     * Constructor for the service proxy.
     *
     * @param channel
     *         the service communication channel
     */
    public BrowserStub(RpcChannel channel) {
        this.channel = channel;
    }

    private final RpcChannel channel;

    /** {@code rpc.Browser.Close(BrowserId) returns(.google.protobuf.Empty)} */
    public void close(
            RpcController controller,
            BrowserId request,
            RpcCallback<Empty> done) {

        // Method 0 is Close. The Empty default instance is the response prototype, and
        // generalizeCallback adapts the typed done callback to the channel's generic Message
        // callback.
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
        // Browser is the first of the file's two services; Navigation is the second.
        return BrowserProto.getDescriptor().getServices().get(0);
    }

    @Override
    public final Message requestPrototype(Descriptors.MethodDescriptor method) {
        // The indexes follow the service's method order. Index 0, Close, takes a BrowserId, and
        // index 1, WhenBrowserClosing, takes an EventSubscription.
        switch (method.getIndex()) {
            case 0:
                return BrowserId.getDefaultInstance();
            case 1:
                return EventSubscription.getDefaultInstance();
            default:
                // Browser has only methods 0 and 1, so any other index means the descriptor
                // belongs to a different service.
                throw new AssertionError("Can't get here.");
        }
    }

    @Override
    public final Message responsePrototype(Descriptors.MethodDescriptor method) {
        // Pairs with requestPrototype: Close answers Empty, and WhenBrowserClosing streams
        // BrowserClosing messages.
        switch (method.getIndex()) {
            case 0:
                return Empty.getDefaultInstance();
            case 1:
                return BrowserClosing.getDefaultInstance();
            default:
                throw new AssertionError("Can't get here.");
        }
    }

    @Override
    public final Optional<Descriptors.MethodDescriptor> methodDescriptor(Class cls) {
        for (var entry : classDescriptorMap.entrySet()) {
            // The test checks whether cls is a supertype of the key, not whether it equals the
            // key. So BrowserClosing.class matches, and so does a broad type such as Object.class,
            // and both get method 1.
            if (cls.isAssignableFrom(entry.getKey())) {
                return Optional.of(entry.getValue());
            }
        }
        // Reached only for a class that no mapped event class extends or implements.
        return Optional.empty();
    }
}
