package com.teamdev.jxbrowser.internal.rpc.transport;

import com.teamdev.jxbrowser.deps.com.google.protobuf.ByteString;
import com.teamdev.jxbrowser.logging.Logger;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

/**
 * The link to the engine process: length-delimited {@link Frame}s over a pair of byte streams.
 *
 * <p>Only this side allocates ids, one sequence for calls and streams. A call gets its REPLY or
 * FAIL frame on the reader thread, so code on the RPC thread may make blocking calls. The DATA
 * payloads of streams are handed over in order on the single {@link #rpcThread()}.
 *
 * <p>When the input ends or the connection is closed, the pending calls fail with
 * "connection closed", writes are dropped and tasks submitted to the RPC thread are discarded.
 */
public final class Connection {

    private static final String CLOSED = "connection closed";

    private final InputStream in;
    private final OutputStream out;
    private final AtomicLong ids = new AtomicLong();
    private final Map<Long, Consumer<Frame>> calls = new ConcurrentHashMap<>();
    private final Map<Long, Consumer<ByteString>> streams = new ConcurrentHashMap<>();
    private final ExecutorService rpcThread = new ThreadPoolExecutor(
            1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(),
            task -> daemon(task, "rpc"), new ThreadPoolExecutor.DiscardPolicy());
    private final AtomicBoolean closed = new AtomicBoolean();

    /**
     * Starts reading {@code in}. Closing the connection closes both streams.
     */
    public Connection(InputStream in, OutputStream out) {
        this.in = new BufferedInputStream(in);
        this.out = out;
        daemon(this::read, "rpc reader").start();
    }

    public boolean isClosed() {
        return closed.get();
    }

    /**
     * The thread that delivers stream messages, in the order they arrived.
     */
    public ExecutorService rpcThread() {
        return rpcThread;
    }

    /**
     * Sends a CALL of {@code method}. {@code answer} gets the REPLY or FAIL frame.
     */
    public void call(String method, ByteString request, Consumer<Frame> answer) {
        long id = ids.incrementAndGet();
        calls.put(id, answer);
        send(Frame.newBuilder().setKind(Frame.Kind.CALL).setId(id).setMethod(method)
                  .setPayload(request).build());
        // A call registered while close() was failing the others is failed here.
        if (isClosed()) {
            fail(id);
        }
    }

    /**
     * Opens a stream of {@code method}. {@code onData} gets each DATA payload on the RPC thread
     * until the engine ends the stream.
     *
     * @return the stream id for {@link #write}
     */
    public long open(String method, Consumer<ByteString> onData) {
        long id = ids.incrementAndGet();
        streams.put(id, onData);
        send(Frame.newBuilder().setKind(Frame.Kind.OPEN).setId(id).setMethod(method).build());
        return id;
    }

    /**
     * Sends DATA on the stream; does nothing once the stream has ended.
     */
    public void write(long streamId, ByteString payload) {
        if (streams.containsKey(streamId)) {
            send(Frame.newBuilder().setKind(Frame.Kind.DATA).setId(streamId).setPayload(payload)
                      .build());
        }
    }

    public void close() {
        if (!closed.compareAndSet(false, true)) {
            return;
        }
        rpcThread.shutdown();
        closeQuietly(in);
        closeQuietly(out);
        streams.clear();
        calls.keySet().forEach(this::fail);
    }

    private void read() {
        try {
            Frame frame;
            while ((frame = Frame.parseDelimitedFrom(in)) != null) {
                dispatch(frame);
            }
        } catch (IOException ignored) {
            // The link is broken or closed.
        } finally {
            close();
        }
    }

    private void dispatch(Frame frame) {
        long id = frame.getId();
        switch (frame.getKind()) {
            case REPLY, FAIL -> {
                Consumer<Frame> call = calls.remove(id);
                if (call != null) {
                    safely(() -> call.accept(frame));
                } else if (streams.remove(id) != null) {
                    Logger.error("Stream " + id + " failed: " + frame.getError());
                }
            }
            case DATA -> {
                Consumer<ByteString> stream = streams.get(id);
                if (stream != null) {
                    rpcThread.execute(() -> safely(() -> stream.accept(frame.getPayload())));
                }
            }
            case END -> streams.remove(id);
            default -> Logger.error("Unexpected frame: " + frame.getKind());
        }
    }

    private void fail(long id) {
        Consumer<Frame> call = calls.remove(id);
        if (call != null) {
            call.accept(Frame.newBuilder().setKind(Frame.Kind.FAIL).setId(id).setError(CLOSED)
                             .build());
        }
    }

    private void send(Frame frame) {
        if (isClosed()) {
            return;
        }
        try {
            synchronized (out) {
                frame.writeDelimitedTo(out);
                out.flush();
            }
        } catch (IOException e) {
            close();
        }
    }

    /**
     * Runs {@code task} so that its failure does not stop the thread that runs it.
     */
    private static void safely(Runnable task) {
        try {
            task.run();
        } catch (RuntimeException e) {
            Logger.error("An RPC handler failed.", e);
        }
    }

    private static void closeQuietly(java.io.Closeable stream) {
        try {
            stream.close();
        } catch (IOException ignored) {
            // Nothing more can be done with a broken link.
        }
    }

    private static Thread daemon(Runnable task, String name) {
        Thread thread = new Thread(task, name);
        thread.setDaemon(true);
        return thread;
    }
}
