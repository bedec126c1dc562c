package com.teamdev.jxbrowser.media.event;

import com.teamdev.jxbrowser.media.AudioCaptureSession;
import com.teamdev.jxbrowser.media.internal.AudioCaptureSessionImpl;

/**
 * Notifies about the fact that an audio capturing session could not continue
 * due to an error.
 */
public interface AudioCaptureFailed extends AudioCaptureEvent {

    /**
     * Returns error message.
     */
    default String errorMessage() {
        return com.teamdev.jxbrowser.media.internal.rpc.AudioCaptureFailed
                .cast(this)
                .getErrorMessage();
    }

    @Override
    default AudioCaptureSession session() {
        // The event carries only the session id. AudioCaptureSessionImpl.of maps that id to a
        // session object each time this is called.
        return AudioCaptureSessionImpl.of(com.teamdev.jxbrowser.media.internal.rpc.AudioCaptureFailed
                        .cast(this)
                        .getSessionId());
    }
}
