/*
 * Unchecked failure for socket creation, accept, close and read errors.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc;

public class ServerException extends RuntimeException {

  public ServerException(String message, Throwable cause) {
    super(message, cause);
  }
}
