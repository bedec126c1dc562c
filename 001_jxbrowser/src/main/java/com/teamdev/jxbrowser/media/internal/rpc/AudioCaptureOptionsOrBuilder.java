package com.teamdev.jxbrowser.media.internal.rpc;

import com.teamdev.jxbrowser.deps.com.google.protobuf.MessageOrBuilder;

/**
 * Implemented by both the message and its builder, so code that only reads values can take either.
 * getChannelLayoutValue keeps numbers that getChannelLayout reports as UNRECOGNIZED.
 */
public interface AudioCaptureOptionsOrBuilder extends
        MessageOrBuilder {

    /**
     * <code>.rpc.AudioChannelLayout channel_layout = 1;</code>
     *
     * @return The enum numeric value on the wire for channelLayout.
     */
    int getChannelLayoutValue();
    /**
     * <code>.rpc.AudioChannelLayout channel_layout = 1;</code>
     *
     * @return The channelLayout.
     */
    com.teamdev.jxbrowser.media.internal.rpc.AudioChannelLayout getChannelLayout();

    /**
     * <pre>
     * Desired sample rate.
     * </pre>
     *
     * <code>int32 sample_rate = 2;</code>
     *
     * @return The sampleRate.
     */
    int getSampleRate();

    /**
     * <pre>
     * Number of samples per channel in buffer.
     * </pre>
     *
     * <code>int32 frames_per_buffer = 3;</code>
     *
     * @return The framesPerBuffer.
     */
    int getFramesPerBuffer();

    /**
     * <code>bool mute_source = 4;</code>
     *
     * @return The muteSource.
     */
    boolean getMuteSource();
}
