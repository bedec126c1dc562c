package com.teamdev.jxbrowser.internal.rpc;

import com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors;
import com.teamdev.jxbrowser.deps.com.google.protobuf.Message;
import com.teamdev.jxbrowser.deps.com.google.protobuf.RpcChannel;
import com.teamdev.jxbrowser.internal.rpc.stream.Stream;
import com.teamdev.jxbrowser.internal.rpc.stream.StreamObserver;

/**
 * The channel that stubs call through: unary calls, and bidirectional streams.
 */
public interface Channel extends RpcChannel {

    /**
     * Opens a stream of {@code method}. The messages received are parsed with
     * {@code responsePrototype} and passed to {@code observer} on the RPC thread.
     */
    Stream<Message> openStream(Descriptors.MethodDescriptor method,
                               Message responsePrototype,
                               StreamObserver<Message> observer);
}
