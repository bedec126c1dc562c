/*
 * Client stub for the three calls of the profile service: get and set the Accept-Language value,
 * and get the User-Agent value. Each public method sends its request through the channel with the
 * method descriptor at a fixed index, and adapts the generic callback to the typed one.
 * requestPrototype and responsePrototype give the message types for the same indexes. The index
 * order in all three places has to match the service definition.
 */
package com.teamdev.jxbrowser.profile.internal.rpc;

import com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors;
import com.teamdev.jxbrowser.deps.com.google.protobuf.Empty;
import com.teamdev.jxbrowser.deps.com.google.protobuf.Message;
import com.teamdev.jxbrowser.deps.com.google.protobuf.RpcCallback;
import com.teamdev.jxbrowser.deps.com.google.protobuf.RpcChannel;
import com.teamdev.jxbrowser.deps.com.google.protobuf.RpcController;
import com.teamdev.jxbrowser.deps.com.google.protobuf.RpcUtil;
import com.teamdev.jxbrowser.deps.com.google.protobuf.StringValue;
import com.teamdev.jxbrowser.internal.rpc.ProfileId;
import com.teamdev.jxbrowser.internal.rpc.Service;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * RPC stub class for ProfileProto.Profile.
 */
public final class ProfileStub implements Service {

    /**
     * The service has no event or callback methods, so this stays empty.
     */
    private static final Map<Class, Descriptors.MethodDescriptor> classDescriptorMap = new HashMap<>();
    private final RpcChannel channel;

    public ProfileStub(RpcChannel channel) {
        this.channel = channel;
    }

    /**
     * <pre>
     * Returns the Accept-Language header value of the profile.
     * </pre>
     *
     * <code>rpc GetAcceptLanguage(.ProfileId) returns (.google.protobuf.StringValue);</code>
     */
    public void getAcceptLanguage(
            RpcController controller,
            ProfileId request,
            RpcCallback<StringValue> done) {
        // Index 0 is GetAcceptLanguage. StringValue's default instance is the reply prototype, and
        // generalizeCallback casts the generic Message back to StringValue before done runs.
        channel.callMethod(descriptorForType().getMethods().get(0),
                controller, request, StringValue.getDefaultInstance(),
                RpcUtil.generalizeCallback(
                        done,
                        StringValue.class,
                        StringValue.getDefaultInstance()));
    }

    /**
     * <pre>
     * Sets the Accept-Language header value of the profile.
     * </pre>
     *
     * <code>rpc SetAcceptLanguage(.rpc.SetAcceptLanguageRequest) returns (.google.protobuf.Empty);</code>
     */
    public void setAcceptLanguage(
            RpcController controller,
            SetAcceptLanguageRequest request,
            RpcCallback<Empty> done) {
        // Index 1 replies with Empty, so done only tells the caller that the call has finished.
        channel.callMethod(descriptorForType().getMethods().get(1),
                controller, request, Empty.getDefaultInstance(),
                RpcUtil.generalizeCallback(
                        done,
                        Empty.class,
                        Empty.getDefaultInstance()));
    }

    /**
     * <pre>
     * Returns the User-Agent header value of the profile.
     * </pre>
     *
     * <code>rpc GetUserAgent(.ProfileId) returns (.google.protobuf.StringValue);</code>
     */
    public void getUserAgent(
            RpcController controller,
            ProfileId request,
            RpcCallback<StringValue> done) {
        // Index 2 works like getAcceptLanguage: it sends a ProfileId and receives a StringValue.
        channel.callMethod(descriptorForType().getMethods().get(2),
                controller, request, StringValue.getDefaultInstance(),
                RpcUtil.generalizeCallback(
                        done,
                        StringValue.class,
                        StringValue.getDefaultInstance()));
    }

    @Override
    public Descriptors.ServiceDescriptor descriptorForType() {
        // The file declares a single service, Profile.
        return ProfileProto.getDescriptor().getServices().get(0);
    }

    @Override
    public Message requestPrototype(Descriptors.MethodDescriptor method) {
        // Must mirror the indexes the three public methods use: indexes 0 and 2 take a ProfileId,
        // and index 1 takes a SetAcceptLanguageRequest.
        switch (method.getIndex()) {
            case 0:
                return ProfileId.getDefaultInstance();
            case 1:
                return SetAcceptLanguageRequest.getDefaultInstance();
            case 2:
                return ProfileId.getDefaultInstance();
            default:
                throw new AssertionError("Can't get here.");
        }
    }

    @Override
    public Message responsePrototype(Descriptors.MethodDescriptor method) {
        // Replies by index: 0 and 2 are StringValue, and 1 is Empty. An index of 3 or more hits
        // the assertion.
        switch (method.getIndex()) {
            case 0:
                return StringValue.getDefaultInstance();
            case 1:
                return Empty.getDefaultInstance();
            case 2:
                return StringValue.getDefaultInstance();
            default:
                throw new AssertionError("Can't get here.");
        }
    }

    @Override
    public Optional<Descriptors.MethodDescriptor> methodDescriptor(Class cls) {
        // With no entries in the map, any class, including a callback interface, gets
        // Optional.empty().
        for (var entry : classDescriptorMap.entrySet()) {
            if (cls.isAssignableFrom(entry.getKey())) {
                return Optional.of(entry.getValue());
            }
        }
        return Optional.empty();
    }
}
