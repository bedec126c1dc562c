/*
 * Manages one loopback socket server and one Chromium child process, and tracks the channels the
 * child opens back to the server. start runs the server on a daemon thread and the process on
 * another, then blocks in connect until a Main-type channel arrives or either thread records an
 * error; that channel becomes mainChannel, which carries send and post. ChannelRegistry keeps the
 * channels list and forwards additions and removals to IPC listeners, which waitChannel uses to
 * block for one channel. stop and shutdown shut down the main channel, close the server and wait
 * for the process to exit.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc;

import com.teamdev.jxbrowser.chromium.BrowserPreferences;
import com.teamdev.jxbrowser.chromium.LoggerProvider;
import com.teamdev.jxbrowser.chromium.internal.ipc.events.ChromiumProcessListener;
import com.teamdev.jxbrowser.chromium.internal.ipc.events.IPCAdapter;
import com.teamdev.jxbrowser.chromium.internal.ipc.events.IPCListener;
import com.teamdev.jxbrowser.chromium.internal.ipc.events.ServerAdapter;
import com.teamdev.jxbrowser.chromium.internal.ipc.events.ServerListener;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.Message;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.MessageUIDGenerator;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.ShutdownMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;

public class IPC implements Sender {
  private static final Logger logger = LoggerProvider.getIPCLogger();

  private final ServerListener serverListener;
  /**
   * Filled and emptied only by ChannelRegistry and keyed by id plus type; copy-on-write because
   * server threads change it while callers iterate snapshots.
   */
  private final List<Channel> channels;
  private final List<IPCListener> ipcListeners;
  /**
   * Package-private so IPCServerRunnable can start it and listen for its start event.
   */
  final Server server;
  private final ChromiumProcess chromiumProcess;
  /**
   * Assigned by start from connect; null until a connect completes, and connect can itself return
   * null.
   */
  private Channel mainChannel;

  /**
   * Uses a fresh Server and a process rooted at the configured Chromium directory.
   */
  public static IPC create() {
    return new IPC(new Server(), new ChromiumProcess(BrowserPreferences.getChromiumDir()));
  }

  public IPC(Server server, ChromiumProcess chromiumProcess) {
    this.server = server;
    this.chromiumProcess = chromiumProcess;
    this.serverListener = new ChannelRegistry();
    this.channels = new CopyOnWriteArrayList<Channel>();
    this.ipcListeners = new CopyOnWriteArrayList<IPCListener>();
  }

  public Channel getMainChannel() {
    return mainChannel;
  }

  public boolean isStarted() {
    return server.isStarted();
  }

  /**
   * When the server is already up, this only reconnects if the process is not running, reusing the
   * existing port instead of opening a second server. Failures surface as IPCException thrown from
   * connect.
   */
  public void start() {
    logger.info("Starting IPC...");
    if (server.isStarted()) {
      logger.info("IPC is already started.");
      if (!chromiumProcess.isStarted()) {
        logger.info("Chromium process is dead. Restarting IPC...");
        mainChannel = connect(false);
        // A failed first start left the registry detached; adding it again has no effect.
        server.addServerListener(serverListener);
      }
      return;
    }

    // The registry is attached only after connect returns, so the Main channel connect waited for
    // is not added to channels; only channels connecting later are tracked.
    mainChannel = connect(true);
    server.addServerListener(serverListener);
    logger.info("IPC is started.");
  }

  /**
   * Blocks until a Main-type channel connects or a start error is recorded. Returns null when the
   * latch is released only by an error.
   */
  private Channel connect(boolean startServer) {
    // One latch is shared by three releasers: a Main channel connecting, the server failing to
    // start, or the process thread finishing. The references carry the outcome back across
    // threads.
    final AtomicReference<Channel> channelRef = new AtomicReference<Channel>();
    final CountDownLatch latch = new CountDownLatch(1);
    final AtomicReference<IPCException> errorRef = new AtomicReference<IPCException>();

    final ServerListener listener = new ServerAdapter() {
      @Override
      public void onChannelConnected(Channel channel) {
        if (channel.getType() == ChannelType.Main) {
          channelRef.set(channel);
          latch.countDown();
        }
      }
    };
    // Registered before the server or process starts, so an early Main connection cannot be
    // missed.
    server.addServerListener(listener);

    if (startServer) {
      // The same port goes to the server thread and to the process start.
      final int port = SocketUtil.getNextAvailablePort(1100);

      logger.info("Starting IPC Server...");
      final CountDownLatch startedLatch = new CountDownLatch(1);
      Thread thread = new Thread(new IPCServerRunnable(this, startedLatch, port, errorRef, latch));
      thread.setName("IPC Server Thread");
      thread.setDaemon(true);
      thread.start();
      // Waits up to 15 seconds for the socket to open. On a bind failure the runnable releases
      // both latches, so this returns at once and the stored error is thrown after the main wait.
      LatchUtil.await(startedLatch, new RuntimeException(new TimeoutException()), 15);

      startProcess(latch, errorRef, port);
    } else {
      startProcess(latch, errorRef, server.getPort());
    }

    try {
      // Default 300-second wait; whichever releaser fires first ends it.
      LatchUtil.await(latch, new IPCException("Failed to initialize IPC. Remote process doesn't respond."));
    } finally {
      server.removeServerListener(listener);
    }

    // A recorded error is thrown even if a Main channel also arrived.
    IPCException e = errorRef.get();
    if (e != null) {
      throw e;
    }

    // Null when the process thread counted down without an error before any Main channel
    // connected.
    return channelRef.get();
  }

  /**
   * Runs chromiumProcess.start on a daemon thread. A not-OK exit code or any exception is stored
   * as an IPCException, and the latch is counted down in every case.
   */
  private void startProcess(final CountDownLatch latch, final AtomicReference<IPCException> error, final int port) {
    logger.info("Starting IPC Process...");
    Thread thread = new Thread(new Runnable() {
      public void run() {
        try {
          int exitCode = chromiumProcess.start(port);
          if (ExitCode.isNotOK(exitCode)) {
            error.set(new IPCException("IPC process exited. Exit code: " + exitCode));
          }
        } catch (Exception e) {
          logger.log(Level.SEVERE, "Failed to start IPC process.", e);
          error.set(new IPCException("Failed to start IPC process.", e));
        }

        // Counted down after the error is stored, so connect sees the error when it wakes.
        latch.countDown();
      }
    });
    thread.setName("IPC Process Thread");
    thread.setDaemon(true);
    thread.start();
  }

  /**
   * Unlike stop, this does not wait for channels to disconnect. It also detaches the registry
   * before closing the server, so removals during shutdown reach no IPC listener. Does nothing
   * when the server is not running.
   */
  public void shutdown() {
    logger.info("Shutdown IPC...");
    if (server.isStarted()) {
      stopMainChannel();
      server.removeServerListener(serverListener);
      server.stop();
      waitProcessExit();
    }
  }

  /**
   * Order matters: the main channel is shut down while the server still delivers events, then the
   * socket is closed. Next comes polling every 10 ms until the registry has removed each channel,
   * and only then are the registry detached and the process exit awaited.
   */
  public void stop() {
    logger.info("Stopping IPC...");

    if (!server.isStarted()) {
      logger.info("IPC is already stopped.");
      return;
    }

    stopMainChannel();
    server.stop();

    // We should guarantee that all opened channels will be closed.
    while (!channels.isEmpty()) {
      logger.info("Waiting for channels disconnection...");
      try {
        TimeUnit.MILLISECONDS.sleep(10);
      } catch (InterruptedException e) {
        // Restores the interrupt flag and keeps polling.
        Thread.currentThread().interrupt();
      }
    }

    server.removeServerListener(serverListener);
    waitProcessExit();

    logger.info("IPC is stopped.");
  }

  /**
   * Sends a shutdown message and waits for the main channel to disconnect. Nothing is sent when
   * the main channel never connected, for example after a failed start.
   */
  private void stopMainChannel() {
    if (mainChannel == null || mainChannel.isClosed()) {
      return;
    }

    logger.info("Stopping main channel...");
    final CountDownLatch latch = new CountDownLatch(1);
    final ServerAdapter listener = new ServerAdapter() {
      @Override
      public void onChannelDisconnected(Channel channel) {
        boolean idMatching = channel.getChannelId() == mainChannel.getChannelId();
        boolean typeMatching = channel.getType() == ChannelType.Main;

        if (idMatching && typeMatching) {
          logger.info("Main channel is stopped.");
          latch.countDown();
        }
      }
    };
    // Added before the shutdown message is sent, so a quick disconnect is not missed; the wait
    // uses the 300-second default.
    server.addServerListener(listener);

    Message shutdownMessage = new ShutdownMessage(MessageUIDGenerator.generate());
    send(shutdownMessage);
    try {
      LatchUtil.await(latch, new IPCException("Failed to execute shutdown post message."));
    } finally {
      server.removeServerListener(listener);
    }
  }

  private void waitProcessExit() {
    logger.info("Waiting process exit...");
    final CountDownLatch latch = new CountDownLatch(1);
    final ChromiumProcessListener listener = new ChromiumProcessListener() {
      public void onExit(long exitCode) {
        logger.info("Chromium process exited with code: " + exitCode);
        latch.countDown();
      }
    };
    // Added before the isStarted check, so an exit between check and wait still releases the
    // latch; a process that is not running returns at once.
    chromiumProcess.addChromiumProcessListener(listener);
    try {
      if (chromiumProcess.isStarted()) {
        LatchUtil.await(latch, new IPCException("Chromium process hasn't been exited because of timeout."));
      }
    } finally {
      chromiumProcess.removeChromiumProcessListener(listener);
    }
  }

  /**
   * Duplicates are ignored, so each listener is notified once per event.
   */
  public void addIPCListener(IPCListener listener) {
    if (!ipcListeners.contains(listener)) {
      ipcListeners.add(listener);
    }
  }

  public void removeIPCListener(IPCListener listener) {
    ipcListeners.remove(listener);
  }

  /**
   * A copy, so listeners may add or remove themselves during notification.
   */
  public List<IPCListener> getIPCListeners() {
    return new ArrayList<IPCListener>(ipcListeners);
  }

  /**
   * Linear scan over a snapshot matching id together with type; null when nothing matches.
   */
  public Channel getChannel(long channelId, ChannelType type) {
    for (Channel channel : getChannels()) {
      boolean idMatching = channel.getChannelId() == channelId;
      boolean typeMatching = channel.getType() == type;

      if (idMatching && typeMatching) {
        return channel;
      }
    }

    return null;
  }

  public boolean hasChannel(long channelId, ChannelType type) {
    for (Channel channel : getChannels()) {
      boolean idMatching = channel.getChannelId() == channelId;
      boolean typeMatching = channel.getType() == type;

      if (idMatching && typeMatching) {
        return true;
      }
    }

    return false;
  }

  /**
   * Registers its listener before checking hasChannel, so a channel added between check and wait
   * still releases the latch. Returns at once if the channel exists; otherwise throws IPCException
   * after 300 seconds.
   */
  public void waitChannel(final long channelId, final ChannelType type) {
    final CountDownLatch latch = new CountDownLatch(1);
    final IPCAdapter listener = new IPCAdapter() {
      @Override
      public void onChannelAdded(Channel channel) {
        boolean idMatching = channel.getChannelId() == channelId;
        boolean typeMatching = channel.getType() == type;

        if (idMatching && typeMatching) {
          latch.countDown();
        }
      }
    };
    addIPCListener(listener);
    try {
      if (hasChannel(channelId, type)) {
        return;
      }
      LatchUtil.await(latch, new IPCException("Failed to get Browser channel " + channelId));
    } finally {
      removeIPCListener(listener);
    }
  }

  public List<Channel> getChannels() {
    return new ArrayList<Channel>(channels);
  }

  /**
   * Fire-and-forget on the main channel; throws IllegalStateException when the server is not
   * running.
   */
  public void send(Message message) {
    if (!isStarted()) {
      throw new IllegalStateException("IPC isn't started.");
    }

    mainChannel.send(message);
  }

  /**
   * Blocks on the main channel until the matching reply arrives; same started check as send.
   */
  public <T extends Message> T post(T message) {
    if (!isStarted()) {
      throw new IllegalStateException("IPC isn't started.");
    }

    return mainChannel.post(message);
  }

  /**
   * Adds a connected channel only if no channel with its id and type is listed yet.
   */
  private final class ChannelRegistry extends ServerAdapter {
    @Override
    public final void onChannelConnected(Channel channel) {
      if (!hasChannel(channel.getChannelId(), channel.getType())) {
        channels.add(channel);

        logger.info("Channel is connected: " + channel);

        for (IPCListener listener : getIPCListeners()) {
          listener.onChannelAdded(channel);
        }
      }
    }

    @Override
    public final void onChannelDisconnected(Channel channel) {
      // Removal is by identity; a channel never listed produces no onChannelRemoved event.
      if (channels.remove(channel)) {
        logger.info("Channel is disconnected: " + channel);

        for (IPCListener listener : getIPCListeners()) {
          listener.onChannelRemoved(channel);
        }
      }
    }
  }
}
