package com.teamdev.jxbrowser.media.event;

import com.teamdev.jxbrowser.media.AudioCaptureSession;
import com.teamdev.jxbrowser.media.internal.AudioCaptureSessionImpl;

import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.time.Duration;
import java.time.temporal.ChronoUnit;

/**
 * Notifies about audio data captured during an audio capture session.
 */
public interface AudioDataCaptured extends AudioCaptureEvent {

    /**
     * Returns the number of channels.
     */
    default int channelCount() {
        return com.teamdev.jxbrowser.media.internal.rpc.AudioDataCaptured
                        .cast(this)
                        .getChannelDataCount();
    }

    /**
     * Returns the number of samples per channel.
     */
    default int frameCount() {
        var packet = com.teamdev.jxbrowser.media.internal.rpc.AudioDataCaptured
                .cast(this);
        var channelCount = packet.getChannelDataCount();
        // Each sample is a 4-byte float, so 4096 bytes give 1024 frames. Only channel 0 is
        // measured, so every channel is taken to have the same length. With no channels the result
        // is 0.
        return channelCount == 0 ? 0 : packet.getChannelData(0).size() / Float.BYTES;
    }

    /**
     * Returns audio data on the specified channel as a non-interleaved sequence of
     * per-channel samples.
     *
     * @param channel a zero-based channel index
     */
    default float[] channelData(int channel) {
        var byteBuffer = com.teamdev.jxbrowser.media.internal.rpc.AudioDataCaptured
                .cast(this)
                .getChannelData(channel).asReadOnlyByteBuffer();
        // Samples are little-endian floats. The byte order must be set before asFloatBuffer(),
        // because a new ByteBuffer defaults to big-endian. A channel index outside the list throws
        // from getChannelData.
        FloatBuffer floatBuffer = byteBuffer.order(ByteOrder.LITTLE_ENDIAN).asFloatBuffer();
        // Each call copies the samples into a new array.
        var result = new float[floatBuffer.remaining()];
        floatBuffer.get(result);
        return result;
    }

    /**
     * Returns the timestamp of the audio data.
     */
    default Duration timestamp() {
        // The timestamp is stored in microseconds.
        return Duration.of(com.teamdev.jxbrowser.media.internal.rpc.AudioDataCaptured
                .cast(this)
                .getTimestampMicroseconds(), ChronoUnit.MICROS);
    }

    @Override
    default AudioCaptureSession session() {
        return AudioCaptureSessionImpl.of(com.teamdev.jxbrowser.media.internal.rpc.AudioDataCaptured
                .cast(this)
                .getSessionId());
    }
}
