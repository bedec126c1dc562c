package com.teamdev.jxbrowser.media.internal.rpc;

import com.teamdev.jxbrowser.deps.com.google.protobuf.MessageOrBuilder;
import com.teamdev.jxbrowser.internal.rpc.BrowserId;
import com.teamdev.jxbrowser.internal.rpc.BrowserIdOrBuilder;

/**
 * Read-only view shared by StartCaptureRequest and its Builder, so code that only reads browser_id
 * and options can take either one. Absent fields read as default instances, never null; use the
 * has methods to test presence.
 */
public interface StartCaptureRequestOrBuilder extends
        // @@protoc_insertion_point(interface_extends:rpc.StartCaptureRequest)
        MessageOrBuilder {

    /**
     * <pre>
     *  Browser ID to start capturing audio for
     * </pre>
     *
     * <code>.rpc.BrowserId browser_id = 1;</code>
     * @return Whether the browserId field is set.
     */
    boolean hasBrowserId();

    /**
     * <pre>
     *  Browser ID to start capturing audio for
     * </pre>
     *
     * <code>.rpc.BrowserId browser_id = 1;</code>
     * @return The browserId.
     */
    BrowserId getBrowserId();

    /**
     * <pre>
     *  Browser ID to start capturing audio for
     * </pre>
     *
     * <code>.rpc.BrowserId browser_id = 1;</code>
     */
    BrowserIdOrBuilder getBrowserIdOrBuilder();

    /**
     * <code>.rpc.AudioCaptureOptions options = 2;</code>
     * @return Whether the options field is set.
     */
    boolean hasOptions();

    /**
     * <code>.rpc.AudioCaptureOptions options = 2;</code>
     * @return The options.
     */
    AudioCaptureOptions getOptions();

    /**
     * <code>.rpc.AudioCaptureOptions options = 2;</code>
     */
    AudioCaptureOptionsOrBuilder getOptionsOrBuilder();
}
