/*
 * Channel backed by one accepted socket. Its id, browser id and type come from the SocketInfo
 * parsed from the hello; outgoing messages go to the writer, and incoming ones reach listeners
 * through the reader. post builds request-reply on this by adding a one-shot listener keyed on the
 * request's UID and type before sending.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc;

import com.teamdev.jxbrowser.chromium.internal.ipc.events.ChannelListener;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.Message;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

public class SocketChannel implements Channel {
  private final ChannelStream stream;
  private final SocketInfo info;
  private final SocketChannelReader reader;
  private final SocketChannelWriter writer;

  public SocketChannel(ChannelStream stream, SocketInfo info, SocketChannelReader reader, SocketChannelWriter writer) {
    this.stream = stream;
    this.info = info;
    this.reader = reader;
    this.writer = writer;
  }

  public long getChannelId() {
    return info.getChannelId();
  }

  public long getBrowserId() {
    return info.getBrowserId();
  }

  public boolean isClosed() {
    return stream.isClosed();
  }

  public ChannelType getType() {
    return info.getChannelType();
  }

  public void addChannelListener(ChannelListener listener) {
    reader.addChannelListener(listener);
  }

  public void removeChannelListener(ChannelListener listener) {
    reader.removeChannelListener(listener);
  }

  public List<ChannelListener> getChannelListeners() {
    return reader.getChannelListeners();
  }

  public void send(Message message) {
    writer.write(message);
  }

  /**
   * Waits up to 300 seconds for a reply with the same UID and type as the request. It throws if
   * the wait times out or is interrupted.
   */
  public <T extends Message> T post(final T message) {
    final CountDownLatch latch = new CountDownLatch(1);
    final AtomicReference<T> result = new AtomicReference<T>();
    // Registered before sending so a reply that arrives at once is not lost.
    final ChannelListener listener = new ResponseListener<T>(message) {
      @Override
      public void onResponse(T response) {
        result.set(response);
        latch.countDown();
      }
    };

    addChannelListener(listener);
    try {
      send(message);
      LatchUtil.await(latch, new ChannelException("Failed to send message.", new TimeoutException()));
    } finally {
      // Removed even on timeout, so no stale listener stays on the reader.
      removeChannelListener(listener);
    }
    // The matched reply, set on the reader thread before the latch was released.
    return result.get();
  }

  @Override
  public String toString() {
    return "SocketChannel{" +
        "cid=" + info.getChannelId() +
        ", bid=" + info.getBrowserId() +
        ", type=" + info.getChannelType() +
        '}';
  }

  private static abstract class ResponseListener<T extends Message> implements ChannelListener {
    private final Message message;

    protected ResponseListener(Message message) {
      this.message = message;
    }

    public final void onMessageReceived(Message message) {
      // A reply matches only when both UID and type equal the request's; other messages on the
      // channel pass by.
      boolean uidMatching = this.message.getUID() == message.getUID();
      boolean typeMatching = this.message.getType() == message.getType();

      if (uidMatching && typeMatching) {
        // Unchecked cast: a message with matching type is taken to be of class T.
        onResponse((T) message);
      }
    }

    public abstract void onResponse(T response);
  }
}
