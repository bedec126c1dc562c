package com.teamdev.jxbrowser.media.internal.rpc;

import com.teamdev.jxbrowser.deps.com.google.protobuf.ByteString;
import com.teamdev.jxbrowser.deps.com.google.protobuf.MessageOrBuilder;
import com.teamdev.jxbrowser.internal.rpc.AudioCaptureSessionId;
import com.teamdev.jxbrowser.internal.rpc.AudioCaptureSessionIdOrBuilder;

/**
 * Read side shared by AudioCaptureFailed and its Builder, so callers can read a half-built message
 * without calling build(). In both implementations an unset session id reads as the default
 * instance, not null.
 */
public interface AudioCaptureFailedOrBuilder extends
        // @@protoc_insertion_point(interface_extends:rpc.AudioCaptureFailed)
        MessageOrBuilder {

    /**
     * <code>.rpc.AudioCaptureSessionId session_id = 1;</code>
     *
     * @return Whether the sessionId field is set.
     */
    boolean hasSessionId();

    /**
     * <code>.rpc.AudioCaptureSessionId session_id = 1;</code>
     *
     * @return The sessionId.
     */
    AudioCaptureSessionId getSessionId();

    /**
     * <code>.rpc.AudioCaptureSessionId session_id = 1;</code>
     */
    AudioCaptureSessionIdOrBuilder getSessionIdOrBuilder();

    /**
     * <code>string error_message = 2;</code>
     *
     * @return The errorMessage.
     */
    String getErrorMessage();

    /**
     * <code>string error_message = 2;</code>
     *
     * @return The bytes for errorMessage.
     */
    ByteString getErrorMessageBytes();
}
