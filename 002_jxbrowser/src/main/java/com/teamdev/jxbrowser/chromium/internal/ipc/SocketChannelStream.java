/*
 * Wraps one accepted socket and reports two lifecycle events to its listeners: accept, when the
 * hello yields a channel, and close. close notifies only when it finds the socket open, passing
 * whatever channel accept stored, which is null if accept never ran. Notifications iterate a copy
 * of the plain ArrayList.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc;

import com.teamdev.jxbrowser.chromium.internal.ipc.events.ChannelStreamListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class SocketChannelStream implements ChannelStream {
  private final Socket socket;
  private final List<ChannelStreamListener> listeners;
  /**
   * Set by accept and passed to the close event.
   */
  private Channel channel;

  protected SocketChannelStream(Socket socket) {
    this.socket = socket;
    this.listeners = new ArrayList<ChannelStreamListener>();
  }

  public boolean isClosed() {
    return socket.isClosed();
  }

  public void close() {
    // Calls after the socket is closed do nothing, so listeners are not told twice by repeat
    // calls.
    if (!isClosed()) {
      try {
        socket.close();
      } catch (IOException e) {
        // IOException is rethrown unchecked, and the close event is then skipped.
        throw new RuntimeException(e);
      }

      for (ChannelStreamListener listener : getChannelStreamListeners()) {
        listener.onChannelStreamClosed(channel);
      }
    }
  }

  public void accept(Channel channel) {
    this.channel = channel;
    for (ChannelStreamListener listener : getChannelStreamListeners()) {
      listener.onChannelStreamAccepted(channel);
    }
  }

  public void addChannelStreamListener(ChannelStreamListener listener) {
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public void removeChannelStreamListener(ChannelStreamListener listener) {
    listeners.remove(listener);
  }

  public List<ChannelStreamListener> getChannelStreamListeners() {
    return new ArrayList<ChannelStreamListener>(listeners);
  }

  public InputStream getInputStream() {
    try {
      return socket.getInputStream();
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }

  public OutputStream getOutputStream() {
    try {
      return socket.getOutputStream();
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }
}
