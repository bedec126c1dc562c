/*
 * Reader loop for one socket, run on its own thread. It reads raw bytes, lets
 * MessagesBufferIterator cut complete messages from the accumulated bytes, and hands each message
 * to every listener. The loop ends on end of stream or a SocketException; listeners are then
 * cleared and the stream is closed, which fires the channel-closed event.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc;

import com.teamdev.jxbrowser.chromium.LoggerProvider;
import com.teamdev.jxbrowser.chromium.internal.ipc.events.ChannelListener;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.Message;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.MessagesBufferIterator;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SocketChannelReader implements Runnable {
  private static final Logger logger = LoggerProvider.getIPCLogger();

  /**
   * Set by Server once the hello parses; used only in log lines, which show null until then.
   */
  private SocketInfo info;

  private final ChannelStream channelStream;
  private final List<ChannelListener> channelListeners;

  public SocketChannelReader(ChannelStream channelStream) {
    this.channelStream = channelStream;
    channelListeners = new CopyOnWriteArrayList<ChannelListener>();
  }

  public void setSocketInfo(SocketInfo info) {
    this.info = info;
  }

  public void addChannelListener(ChannelListener listener) {
    if (!channelListeners.contains(listener)) {
      channelListeners.add(listener);
    }
  }

  public void removeChannelListener(ChannelListener listener) {
    channelListeners.remove(listener);
  }

  public List<ChannelListener> getChannelListeners() {
    return new ArrayList<ChannelListener>(channelListeners);
  }

  public void run() {
    final InputStream inputStream = channelStream.getInputStream();

    final DataInputStream dataStream = new DataInputStream(inputStream);
    // At most 1024 bytes per read.
    final byte[] buffer = new byte[1024];
    final ByteArrayOutputStream out = new ByteArrayOutputStream();

    int len;
    while (true) {
      try {
        if (!((len = dataStream.read(buffer)) != -1)) break;
        out.write(buffer, 0, len);

        // A single read may hold only part of a message, so complete
        // messages are extracted from the accumulated buffer and the
        // remaining bytes are kept for the next read.
        MessagesBufferIterator iterator = new MessagesBufferIterator(out.toByteArray());
        while (iterator.hasNext()) {
          Message message = iterator.next();
          logger.info("READ:  " + message.toString() + ", " + info);
          for (ChannelListener channelListener : getChannelListeners()) {
            // Each listener's exception is logged and swallowed, so one failing listener does not
            // stop the others or the loop.
            try {
              channelListener.onMessageReceived(message);
            } catch (Exception e) {
              logger.log(Level.SEVERE, "Failed to process message.", e);
            }
          }
        }
        // Example: if the buffer holds one full message plus 6 bytes of the next, the message is
        // delivered and those 6 bytes go back into out to be joined with the next read.
        byte[] leftBytes = iterator.getLeftBytes();
        out.reset();
        out.write(leftBytes, 0, leftBytes.length);
      } catch (SocketException e) {
        logger.info("Stopping channel reader because '" + e.getMessage() + "'");
        break;
      } catch (IOException e) {
        // If the stream is already closed, the exception is ignored and the loop reads again.
        // Otherwise the stream is closed and ServerException ends the thread.
        if (!channelStream.isClosed()) {
          channelStream.close();
          throw new ServerException("Failed to read bytes from socket stream.", e);
        }
      } catch (Exception e) {
        logger.log(Level.SEVERE, "Unexpected error in channel reader.", e);
        // The bytes that failed are dropped, so later reads do not fail on them again.
        out.reset();
      }
    }

    // Cleared before closing, so no listener gets messages after the close event.
    channelListeners.clear();
    channelStream.close();
  }
}
