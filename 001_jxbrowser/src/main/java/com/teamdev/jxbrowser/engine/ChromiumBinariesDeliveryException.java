package com.teamdev.jxbrowser.engine;

/**
 * Thrown when the Chromium binaries cannot be delivered to or verified in a directory.
 */
public final class ChromiumBinariesDeliveryException extends RuntimeException {

    public ChromiumBinariesDeliveryException(String message) {
        super(message);
    }

    public ChromiumBinariesDeliveryException(Throwable cause) {
        super(cause);
    }

    public ChromiumBinariesDeliveryException(String message, Throwable cause) {
        super(message, cause);
    }
}
