/*
 * Carries protobuf calls and streams over a Connection, naming each method by its full name.
 * callMethod sends one serialized request and turns the answer frame into either a parsed response
 * or a failed controller. openStream parses each incoming payload for the observer and returns a
 * Stream that writes to the same stream ID.
 */
package com.teamdev.jxbrowser.internal.rpc;

import com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors;
import com.teamdev.jxbrowser.deps.com.google.protobuf.InvalidProtocolBufferException;
import com.teamdev.jxbrowser.deps.com.google.protobuf.Message;
import com.teamdev.jxbrowser.deps.com.google.protobuf.RpcCallback;
import com.teamdev.jxbrowser.deps.com.google.protobuf.RpcController;
import com.teamdev.jxbrowser.internal.rpc.stream.Stream;
import com.teamdev.jxbrowser.internal.rpc.stream.StreamObserver;
import com.teamdev.jxbrowser.internal.rpc.transport.Connection;
import com.teamdev.jxbrowser.internal.rpc.transport.Frame;
import com.teamdev.jxbrowser.logging.Logger;

/**
 * The {@link Channel} over a {@link Connection}: turns calls and streams of protobuf messages into
 * frames. Methods are named by their full names, e.g. {@code rpc.Audio.Mute}.
 */
public final class NewServiceChannel implements Channel {

    private final Connection connection;

    public NewServiceChannel(Connection connection) {
        this.connection = connection;
    }

    public Connection connection() {
        return connection;
    }

    /**
     * Sends the call. {@code done} runs on the connection's reader thread: with the response, or
     * with {@code null} after {@code controller} is set failed.
     */
    @Override
    public void callMethod(Descriptors.MethodDescriptor method,
                           RpcController controller,
                           Message request,
                           Message responsePrototype,
                           RpcCallback<Message> done) {
        connection.call(method.getFullName(), request.toByteString(), answer -> {
            Message response = null;
            // Any frame kind other than REPLY is taken as an error, and its text goes to the
            // controller.
            if (answer.getKind() == Frame.Kind.REPLY) {
                try {
                    response = responsePrototype.getParserForType().parseFrom(answer.getPayload());
                } catch (InvalidProtocolBufferException e) {
                    // A malformed reply leaves response null, so done gets null with the
                    // controller failed, not an exception.
                    controller.setFailed(method.getFullName() + ": " + e.getMessage());
                }
            } else {
                controller.setFailed(answer.getError());
            }
            // Reached on every path, so a caller waiting on done is always released; it must check
            // the controller before using a null response.
            done.run(response);
        });
    }

    @Override
    public Stream<Message> openStream(Descriptors.MethodDescriptor method,
                                      Message responsePrototype,
                                      StreamObserver<Message> observer) {
        long id = connection.open(method.getFullName(), payload -> {
            try {
                observer.onNext(responsePrototype.getParserForType().parseFrom(payload));
            } catch (InvalidProtocolBufferException e) {
                // A bad message is logged and dropped; later messages on the stream still reach
                // the observer.
                Logger.error("Malformed message of " + method.getFullName() + ".", e);
            }
        });
        return message -> connection.write(id, message.toByteString());
    }
}
