/*
 * Runs a loopback-only TCP server whose start blocks the calling thread in an accept loop until
 * the socket is closed. Each accepted socket gets its own reader and writer thread. A connection
 * becomes a channel only after its first OnHelloMessage parses into SocketInfo; listeners then get
 * onChannelConnected, and onChannelDisconnected when the stream closes. stop closes the socket
 * from another thread, which ends the accept loop.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc;

import com.teamdev.jxbrowser.chromium.LoggerProvider;
import com.teamdev.jxbrowser.chromium.internal.ipc.events.ChannelListener;
import com.teamdev.jxbrowser.chromium.internal.ipc.events.ChannelStreamAdapter;
import com.teamdev.jxbrowser.chromium.internal.ipc.events.ServerListener;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.Message;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnHelloMessage;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

public class Server {
  private static final Logger logger = LoggerProvider.getIPCLogger();

  /**
   * Copy-on-write because reader threads fire events while other threads add and remove listeners.
   */
  private final List<ServerListener> listeners;
  private ServerSocket serverSocket;

  public Server() {
    listeners = new CopyOnWriteArrayList<ServerListener>();
  }

  public void addServerListener(ServerListener listener) {
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public void removeServerListener(ServerListener listener) {
    listeners.remove(listener);
  }

  public List<ServerListener> getServerListeners() {
    return new ArrayList<ServerListener>(listeners);
  }

  public int getPort() {
    // Zero before the first start.
    return serverSocket != null ? serverSocket.getLocalPort() : 0;
  }

  /**
   * No-op when already running; a bind failure throws ServerException before any listener is told.
   */
  public void start(int port) {
    if (isStarted()) {
      return;
    }

    try {
      serverSocket = new ServerSocket(port, 0, InetAddress.getByName("127.0.0.1"));
    } catch (IOException e) {
      throw new ServerException("Failed to create socket at port: " + port, e);
    }

    // Fires before the first accept, which IPCServerRunnable relies on to release its caller.
    for (ServerListener listener : getServerListeners()) {
      listener.onServerStarted();
    }

    while (true) {
      Socket socket;
      try {
        socket = serverSocket.accept();
      } catch (IOException e) {
        // A closed socket means the loop was ended deliberately, so listeners get onServerStopped
        // and start returns.
        if (serverSocket.isClosed()) {
          for (ServerListener listener : getServerListeners()) {
            listener.onServerStopped();
          }
          return;
        } else {
          // Any other accept failure ends the loop with ServerException on the server thread.
          throw new ServerException("Failed to accept client connection.", e);
        }
      }

      final ChannelStream channelStream = new SocketChannelStream(socket);
      channelStream.addChannelStreamListener(new ChannelStreamAdapter() {
        @Override
        public void onChannelStreamClosed(Channel channel) {
          logger.info("Channel is closed: " + channel);
          for (ServerListener listener : getServerListeners()) {
            listener.onChannelDisconnected(channel);
          }
        }

        @Override
        public void onChannelStreamAccepted(Channel channel) {
          logger.info("Channel is accepted: " + channel);
          for (ServerListener listener : getServerListeners()) {
            listener.onChannelConnected(channel);
          }
        }
      });

      final SocketChannelWriter writer = new SocketChannelWriter(channelStream);
      final SocketChannelReader reader = new SocketChannelReader(channelStream);
      reader.addChannelListener(new ChannelListener() {
        public void onMessageReceived(Message message) {
          // Messages before the hello are ignored by this listener.
          if (message instanceof OnHelloMessage) {
            OnHelloMessage onHelloMessage = (OnHelloMessage) message;
            String header = onHelloMessage.getMessage();
            SocketInfo socketInfo = SocketInfo.create(header);
            if (socketInfo != null) {
              reader.setSocketInfo(socketInfo);
              writer.setSocketInfo(socketInfo);
              channelStream.accept(new SocketChannel(channelStream, socketInfo, reader, writer));
            } else {
              // Since accept never ran, the stream's close event carries a null channel.
              channelStream.close();
            }

            // One-shot: later hellos on this socket are not processed again.
            reader.removeChannelListener(this);
            return;
          }
        }
      });

      new Thread(reader, "Socket Reader").start();
      new Thread(writer, "Socket Writer").start();
    }
  }

  public boolean isStarted() {
    return serverSocket != null && !serverSocket.isClosed();
  }

  public void stop() {
    if (!isStarted()) {
      return;
    }
    logger.info("Stopping Server...");
    try {
      serverSocket.close();
    } catch (IOException e) {
      throw new ServerException("Failed to close socket connection.", e);
    }

    for (ServerListener listener : getServerListeners()) {
      listener.onServerStopped();
    }
    logger.info("Server is stopped...");
  }
}
