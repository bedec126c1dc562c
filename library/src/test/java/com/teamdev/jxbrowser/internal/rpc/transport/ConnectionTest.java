/*
 * Tests Connection over a loopback socket pair, where a peer thread reads length-delimited Frames
 * and answers each with the single frame that the test's function builds. createBrowser sends the
 * first method of the Engine service through NewServiceChannel and RpcCallExecutor and waits for
 * its reply. One test turns a FAIL frame into an IllegalStateException. The other opens a stream
 * whose message handler makes a blocking call, checking that the reply still arrives while the
 * handler holds the RPC thread.
 */
package com.teamdev.jxbrowser.internal.rpc.transport;

import com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors;
import com.teamdev.jxbrowser.deps.com.google.protobuf.Message;
import com.teamdev.jxbrowser.deps.com.google.protobuf.RpcUtil;
import com.teamdev.jxbrowser.engine.internal.rpc.EngineProto;
import com.teamdev.jxbrowser.internal.rpc.BrowserId;
import com.teamdev.jxbrowser.internal.rpc.EngineId;
import com.teamdev.jxbrowser.internal.rpc.NewServiceChannel;
import com.teamdev.jxbrowser.internal.rpc.RpcFunction;
import org.junit.jupiter.api.Test;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class ConnectionTest {

    /**
     * {@code rpc.Engine.CreateBrowser(EngineId) returns (BrowserId)}.
     */
    private static final Descriptors.MethodDescriptor METHOD =
            EngineProto.getDescriptor().getServices().get(0).getMethods().get(0);

    @Test
    void failFrameBecomesIllegalStateExceptionWithItsText() throws IOException {
        // Every frame, the call included, is answered with FAIL under the same id, which is how
        // the reply is matched to the pending call.
        NewServiceChannel channel = connect(frame -> Frame.newBuilder()
                .setKind(Frame.Kind.FAIL).setId(frame.getId()).setError("no engine").build());

        IllegalStateException e = assertThrows(IllegalStateException.class,
                                               () -> createBrowser(channel));
        assertEquals("no engine", e.getMessage());
    }

    @Test
    void blockingCallFromStreamMessageGetsItsReply() throws Exception {
        BrowserId browserId = BrowserId.newBuilder().setValue(7).build();
        // The OPEN frame gets a DATA frame, which is the stream message. Any other frame, that is,
        // the call made from the handler, gets a REPLY. Both carry the same BrowserId payload,
        // value 7.
        NewServiceChannel channel = connect(frame -> Frame.newBuilder()
                .setKind(frame.getKind() == Frame.Kind.OPEN ? Frame.Kind.DATA : Frame.Kind.REPLY)
                .setId(frame.getId()).setPayload(browserId.toByteString()).build());
        CompletableFuture<BrowserId> reply = new CompletableFuture<>();

        // The message is handled on the RPC thread, which then waits for the call's reply.
        channel.openStream(METHOD, BrowserId.getDefaultInstance(),
                           message -> reply.complete(createBrowser(channel)));

        // If the handler's blocking call kept the reply from being delivered, the future would
        // never complete and get would throw TimeoutException after 10 s.
        assertEquals(browserId, reply.get(10, TimeUnit.SECONDS));
    }

    private static BrowserId createBrowser(NewServiceChannel channel) {
        // Adapts callMethod to an RpcFunction; generalizeCallback turns the untyped Message
        // callback into a BrowserId one, with the default instance as the parse prototype.
        RpcFunction<EngineId, BrowserId> createBrowser = (controller, request, done) ->
                channel.callMethod(METHOD, controller, request, BrowserId.getDefaultInstance(),
                                   RpcUtil.generalizeCallback(done, BrowserId.class,
                                                              BrowserId.getDefaultInstance()));
        // execute returns the reply or throws; the FAIL test relies on it raising
        // IllegalStateException with the frame's error text.
        return RpcCallExecutor.newInstance(channel.connection())
                              .execute(EngineId.getDefaultInstance(), createBrowser);
    }

    /**
     * Connects a channel to a fake engine that answers each frame it reads with one frame.
     */
    private static NewServiceChannel connect(Function<Frame, Message> engine) throws IOException {
        // Port 0 takes any free port, the backlog is 1 and only loopback is bound; closing the
        // ServerSocket at the end of try does not close the sockets already accepted.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The client connects before accept; the pending connection waits in the backlog, so
            // the single thread can then accept it without blocking.
            Socket library = new Socket(server.getInetAddress(), server.getLocalPort());
            Socket peer = server.accept();
            Thread thread = new Thread(() -> {
                try {
                    Frame frame;
                    // parseDelimitedFrom returns null at end of stream, which ends the loop when
                    // the library side closes.
                    while ((frame = Frame.parseDelimitedFrom(peer.getInputStream())) != null) {
                        engine.apply(frame).writeDelimitedTo(peer.getOutputStream());
                    }
                } catch (IOException ignored) {
                    // The library closed the link.
                }
            });
            // Daemon, so this thread, blocked in a read, does not keep the JVM from exiting.
            thread.setDaemon(true);
            thread.start();
            return new NewServiceChannel(
                    new Connection(library.getInputStream(), library.getOutputStream()));
        }
    }
}
