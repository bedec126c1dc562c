package com.teamdev.jxbrowser.internal.rpc;

import com.teamdev.jxbrowser.deps.com.google.protobuf.ByteString;
import com.teamdev.jxbrowser.deps.com.google.protobuf.MessageOrBuilder;

/**
 * Read-only view shared by the message and its Builder, so callers can accept either one.
 * getBrowserId and getSessionId return defaults instead of null when unset.
 */
public interface AudioCaptureSessionIdOrBuilder extends
        MessageOrBuilder {

    /**
     * <pre>
     *Identifies the originating Browser of this session. 
     * </pre>
     *
     * <code>optional .BrowserId browser_id = 1;</code>
     *
     * @return Whether the browserId field is set.
     */
    boolean hasBrowserId();

    /**
     * <pre>
     *Identifies the originating Browser of this session. 
     * </pre>
     *
     * <code>optional .BrowserId browser_id = 1;</code>
     *
     * @return The browserId.
     */
    BrowserId getBrowserId();

    /**
     * <pre>
     *Identifies the originating Browser of this session. 
     * </pre>
     *
     * <code>optional .BrowserId browser_id = 1;</code>
     */
    BrowserIdOrBuilder getBrowserIdOrBuilder();

    /**
     * <pre>
     *A string per audio request session. The string length may be zero.
     * </pre>
     *
     * <code>string session_id = 2;</code>
     *
     * @return The sessionId.
     */
    String getSessionId();

    /**
     * <pre>
     *A string per audio request session. The string length may be zero.
     * </pre>
     *
     * <code>string session_id = 2;</code>
     *
     * @return The bytes for sessionId.
     */
    ByteString getSessionIdBytes();
}
