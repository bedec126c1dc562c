/*
 * Unchecked failure for IPC start, process, channel and shutdown waits.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc;

public class IPCException extends RuntimeException {

  public IPCException(String message) {
    super(message);
  }

  public IPCException(String message, Throwable cause) {
    super(message, cause);
  }
}
