// Stands in for the browser engine: the framed RPC link to the library.
package com.teamdev.jxbrowser.engine.standin;

import com.google.protobuf.ByteString;
import com.teamdev.jxbrowser.internal.rpc.transport.Frame;
import com.teamdev.jxbrowser.internal.rpc.transport.Frame.Kind;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads length-delimited {@link Frame}s and dispatches them. Calls run concurrently on a pool, since a
 * call may wait for the library to answer a callback on another stream; stream frames are handled in
 * order on the reader thread. Only the library allocates ids; the engine echoes them.
 */
final class Link {

    private final InputStream in;
    private final OutputStream out;
    private final Services services;
    private final Map<Long, Stream> streams = new ConcurrentHashMap<>();
    private final ExecutorService calls = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "call");
        thread.setDaemon(true);
        return thread;
    });

    Link(InputStream in, OutputStream out, Services services) {
        this.in = new BufferedInputStream(in);
        this.out = new BufferedOutputStream(out);
        this.services = services;
    }

    /** Serves frames until the library closes the link. */
    void run() throws IOException {
        Frame frame;
        while ((frame = Frame.parseDelimitedFrom(in)) != null) {
            dispatch(frame);
        }
        calls.shutdownNow();
    }

    private void dispatch(Frame frame) {
        switch (frame.getKind()) {
            case CALL -> calls.execute(() -> call(frame));
            case OPEN -> open(frame);
            case DATA -> data(frame);
            case END -> end(frame);
            default -> System.err.println("stand-in engine: unexpected " + frame.getKind() + " frame "
                    + frame.getId());
        }
    }

    private void call(Frame frame) {
        Services.Unary handler = services.unary(frame.getMethod()).orElse(null);
        if (handler == null) {
            fail(frame.getId(), "Unknown method: " + frame.getMethod());
            return;
        }
        try {
            send(Frame.newBuilder().setKind(Kind.REPLY).setId(frame.getId())
                    .setPayload(handler.call(frame.getPayload())).build());
        } catch (Exception e) {
            fail(frame.getId(), frame.getMethod() + ": " + e);
        }
    }

    private void open(Frame frame) {
        Services.StreamHandler handler = services.stream(frame.getMethod()).orElse(null);
        if (handler == null) {
            fail(frame.getId(), "Unknown stream method: " + frame.getMethod());
            return;
        }
        Stream stream = new Stream(this, frame.getId(), frame.getMethod(), handler);
        streams.put(stream.id(), stream);
        handler.opened(stream);
    }

    private void data(Frame frame) {
        Stream stream = streams.get(frame.getId());
        if (stream == null) {
            return;
        }
        try {
            stream.handler().received(stream, frame.getPayload());
        } catch (Exception e) {
            System.err.println("stand-in engine: " + stream.method() + " stream " + stream.id() + ": " + e);
        }
    }

    private void end(Frame frame) {
        Stream stream = streams.remove(frame.getId());
        if (stream != null) {
            stream.handler().closed(stream);
        }
    }

    void sendData(Stream stream, ByteString payload) {
        send(Frame.newBuilder().setKind(Kind.DATA).setId(stream.id()).setPayload(payload).build());
    }

    /** Ends the stream from the engine's side and forgets it. */
    void endStream(Stream stream) {
        if (streams.remove(stream.id()) != null) {
            send(Frame.newBuilder().setKind(Kind.END).setId(stream.id()).build());
            stream.handler().closed(stream);
        }
    }

    private void fail(long id, String error) {
        send(Frame.newBuilder().setKind(Kind.FAIL).setId(id).setError(error).build());
    }

    private void send(Frame frame) {
        synchronized (out) {
            try {
                frame.writeDelimitedTo(out);
                out.flush();
            } catch (IOException e) {
                // The link is closing; the reader loop ends the process.
            }
        }
    }
}
