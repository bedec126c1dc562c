package com.teamdev.jxbrowser.media;

import com.teamdev.jxbrowser.internal.Preconditions;

/**
 * Options of audio capture sessions.
 */
public interface AudioCaptureOptions {

    /**
     * The default sample rate used by audio capture sessions.
     */
    int DEFAULT_SAMPLE_RATE = 48000;

    /**
     * The default number of frames per buffer used by audio capture sessions.
     */
    int DEFAULT_FRAMES_PER_BUFFER = 1024;

    /**
     * The minimum allowed sample rate for audio capture sessions.
     */
    int MIN_SAMPLE_RATE = 3000;

    /**
     * The maximum allowed sample rate for audio capture sessions.
     */
    int MAX_SAMPLE_RATE = 768000;

    static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Returns the layout of audio channels.
     */
    default AudioChannelLayout channelLayout() {
        return com.teamdev.jxbrowser.media.internal.rpc.AudioCaptureOptions.cast(this)
                             .getChannelLayout()
                             .toPublic();
    }

    /**
     * Returns the sample rate in Hz, from {@link #MIN_SAMPLE_RATE} to {@link #MAX_SAMPLE_RATE}.
     *
     * <p>The default value is {@link #DEFAULT_SAMPLE_RATE}.
     */
    default int sampleRate() {
        return com.teamdev.jxbrowser.media.internal.rpc.AudioCaptureOptions.cast(this)
                             .getSampleRate();
    }

    /**
     * Returns the number of frames contained in one audio data chunk.
     *
     * <p>A frame is a set of single equal-sized samples of all channels.
     *
     * <p>The default value is {@link #DEFAULT_FRAMES_PER_BUFFER}.
     */
    default int framesPerBuffer() {
        return com.teamdev.jxbrowser.media.internal.rpc.AudioCaptureOptions.cast(this)
                             .getFramesPerBuffer();
    }

    /**
     * Returns {@code true} if audio output is muted during the capture;
     * otherwise, {@code false}.
     */
    default boolean muteSource() {
        return com.teamdev.jxbrowser.media.internal.rpc.AudioCaptureOptions.cast(this)
                             .getMuteSource();
    }

    final class Builder {

        /**
         * The builder starts from stereo, 48000 Hz and 1024 frames, so build() is valid even when
         * no setter is called.
         */
        private final com.teamdev.jxbrowser.media.internal.rpc.AudioCaptureOptions.Builder builder =
                com.teamdev.jxbrowser.media.internal.rpc.AudioCaptureOptions.newBuilder()
                   .setChannelLayout(com.teamdev.jxbrowser.media.internal.rpc.AudioChannelLayout
                                             .fromPublic(AudioChannelLayout.STEREO))
                   .setSampleRate(DEFAULT_SAMPLE_RATE)
                   .setFramesPerBuffer(DEFAULT_FRAMES_PER_BUFFER);

        private Builder() {
        }

        /**
         * Sets the layout of audio channels.
         *
         * <p>By default, the layout is set to {@link AudioChannelLayout#STEREO}.
         */
        public Builder channelLayout(AudioChannelLayout channelLayout) {
            builder.setChannelLayout(com.teamdev.jxbrowser.media.internal.rpc.AudioChannelLayout
                                             .fromPublic(Preconditions.checkNotNull(channelLayout)));
            return this;
        }

        /**
         * Sets the desired sample rate in Hz, from {@link #MIN_SAMPLE_RATE} to
         * {@link #MAX_SAMPLE_RATE}.
         *
         * <p>By default, the sample rate is set to {@link #DEFAULT_SAMPLE_RATE}.
         */
        public Builder sampleRate(int sampleRate) {
            // The bounds are inclusive, so both 3000 and 768000 are accepted.
            Preconditions.checkArgument(sampleRate >= MIN_SAMPLE_RATE && sampleRate <= MAX_SAMPLE_RATE,
                          "The sample rate must be from %d to %d Hz, but was %d.",
                          MIN_SAMPLE_RATE, MAX_SAMPLE_RATE, sampleRate);
            builder.setSampleRate(sampleRate);
            return this;
        }

        /**
         * Sets the number of frames to include in one audio data chunk sent in each
         * {@link com.teamdev.jxbrowser.media.event.AudioDataCaptured} event notification.
         *
         * <p>A frame is a set of single equal-sized samples of all channels.
         *
         * <p>By default, the number of frames per buffer is set to {@link #DEFAULT_FRAMES_PER_BUFFER}.
         */
        public Builder framesPerBuffer(int framesPerBuffer) {
            // Zero is rejected here. A small positive value can still fail the duration check in
            // build().
            Preconditions.checkArgument(framesPerBuffer > 0,
                          "The number of frames per buffer must be positive, but was %d.",
                          framesPerBuffer);
            builder.setFramesPerBuffer(framesPerBuffer);
            return this;
        }

        /**
         * Mutes audio output from the browser during the capture session.
         */
        public Builder muteSource() {
            builder.setMuteSource(true);
            return this;
        }

        /**
         * The duration rule depends on both sample rate and frame count, so it is checked here
         * rather than in the setters. This lets the setters be called in any order.
         */
        public AudioCaptureOptions build() {
            var framesPerBuffer = builder.getFramesPerBuffer();
            var sampleRate = builder.getSampleRate();

            // A buffer should last from 10 ms to 500 ms.
            // This uses long arithmetic so that 100 * framesPerBuffer cannot overflow int for
            // large values. The first term checks frames/rate >= 10 ms and the second checks
            // frames/rate <= 500 ms. For example, the defaults of 1024 frames at 48000 Hz give
            // about 21 ms, which passes. At 48000 Hz the allowed range is 480 to 24000 frames.
            Preconditions.checkArgument(
                    100L * framesPerBuffer >= sampleRate &&
                    2L * framesPerBuffer <= sampleRate,
                    "A buffer of %d frames at %d Hz does not last from 10 to 500 ms.",
                    framesPerBuffer, sampleRate);

            return builder.build();
        }
    }
}
