package com.teamdev.jxbrowser.media;

/**
 * AudioCaptureOptions.Builder uses STEREO when no layout is set.
 */
public enum AudioChannelLayout {

    /**
     * Mono layout contains a single channel.
     */
    MONO,
    /**
     * Stereo layout contains two channels.
     *
     * <p>Stereo is the default layout.
     */
    STEREO,
    /**
     * Quadraphonic (Quad) layout contains four channels.
     */
    QUAD,
    /**
     * 5.1 surround layout.
     */
    SURROUND_5_1,
    /**
     * 7.1 surround layout.
     */
    SURROUND_7_1;
}
