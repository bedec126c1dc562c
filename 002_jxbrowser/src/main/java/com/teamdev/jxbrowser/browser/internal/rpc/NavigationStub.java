package com.teamdev.jxbrowser.browser.internal.rpc;

import com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors;
import com.teamdev.jxbrowser.deps.com.google.protobuf.Empty;
import com.teamdev.jxbrowser.deps.com.google.protobuf.Message;
import com.teamdev.jxbrowser.deps.com.google.protobuf.RpcCallback;
import com.teamdev.jxbrowser.deps.com.google.protobuf.RpcChannel;
import com.teamdev.jxbrowser.deps.com.google.protobuf.RpcController;
import com.teamdev.jxbrowser.deps.com.google.protobuf.RpcUtil;
import com.teamdev.jxbrowser.internal.rpc.Service;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/** Protobuf service {@code rpc.Navigation} */
public final class NavigationStub implements Service {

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
    public NavigationStub(RpcChannel channel) {
        this.channel = channel;
    }

    private final RpcChannel channel;

    /** {@code rpc.Navigation.LoadUrl(LoadUrlRequest) returns(.google.protobuf.Empty)} */
    public void loadUrl(
            RpcController controller,
            LoadUrlRequest request,
            RpcCallback<Empty> done) {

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
        // Navigation is the second service of the browser file, after Browser.
        return BrowserProto.getDescriptor().getServices().get(1);
    }

    @Override
    public final Message requestPrototype(Descriptors.MethodDescriptor method) {
        switch (method.getIndex()) {
            case 0:
                return LoadUrlRequest.getDefaultInstance();
            default:
                // Navigation has only method 0, so any other index means the descriptor belongs
                // to a different service.
                throw new AssertionError("Can't get here.");
        }
    }

    @Override
    public final Message responsePrototype(Descriptors.MethodDescriptor method) {
        switch (method.getIndex()) {
            case 0:
                return Empty.getDefaultInstance();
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
