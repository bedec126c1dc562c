/*
 * Bounded CountDownLatch waits for IPC and SocketChannel. The caller builds the exception up
 * front; an interruption also re-sets the thread's interrupt flag before throwing it.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Timed waits that throw a caller-supplied exception on timeout or interruption.
 */
public final class LatchUtil {
  /**
   * Timeout in seconds for every two-argument await.
   */
  public static final int WAIT_SECONDS = 300;

  public static void await(CountDownLatch latch, RuntimeException exception) {
    await(latch, exception, WAIT_SECONDS);
  }

  public static void await(CountDownLatch latch, RuntimeException exception, int seconds) {
    try {
      if (!latch.await(seconds, TimeUnit.SECONDS)) {
        throw exception;
      }
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      throw exception;
    }
  }
}
