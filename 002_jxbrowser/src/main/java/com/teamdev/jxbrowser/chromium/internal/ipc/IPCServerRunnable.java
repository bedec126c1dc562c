/*
 * Runs Server.start on the IPC server thread, which stays in the accept loop for the server's
 * lifetime. startedLatch lets the starting thread continue once the socket is open. If start
 * throws, the error goes into the shared errorRef and both latches are released, so IPC.connect
 * stops waiting and rethrows it.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc;

import com.teamdev.jxbrowser.chromium.internal.ipc.events.ServerAdapter;
import com.teamdev.jxbrowser.chromium.internal.ipc.events.ServerListener;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

final class IPCServerRunnable implements Runnable {
  final IPC ipc;
  final CountDownLatch startedLatch;
  private int port;
  private AtomicReference errorRef;
  private CountDownLatch channelLatch;

  IPCServerRunnable(IPC ipc, CountDownLatch startedLatch, int port, AtomicReference errorRef, CountDownLatch channelLatch) {
    this.ipc = ipc;
    this.startedLatch = startedLatch;
    this.port = port;
    this.errorRef = errorRef;
    this.channelLatch = channelLatch;
  }

  @Override
  public final void run() {
    // Releases the caller as soon as the server socket is open.
    final ServerListener listener = new ServerAdapter() {
      @Override
      public void onServerStarted() {
        startedLatch.countDown();
      }
    };
    ipc.server.addServerListener(listener);
    try {
      ipc.server.start(port);
    } catch (Exception e) {
      errorRef.set(new IPCException("Failed to start IPC server.", e));
      channelLatch.countDown();
      startedLatch.countDown();
    }
  }
}
