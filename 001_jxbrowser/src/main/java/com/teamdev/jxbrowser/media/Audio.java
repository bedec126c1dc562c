package com.teamdev.jxbrowser.media;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.event.Observable;
import com.teamdev.jxbrowser.media.event.AudioEvent;

/**
 * Provides access to audio-specific functionality of the browser.
 */
public interface Audio extends Observable<AudioEvent> {

    /**
     * Returns the browser that owns this instance.
     */
    Browser browser();

    /**
     * Mutes the audio output from the browser.
     */
    void mute();

    /**
     * Unmutes the audio output from the browser.
     */
    void unmute();

    /**
     * Returns whether the audio is muted.
     *
     * <p>Set this value to {@code true} by invoking {@link #mute()} and set it back to
     * {@code false} by invoking {@link #unmute()}.
     */
    boolean isMuted();

    /**
     * Returns whether the browser is playing any audio in the current moment.
     */
    boolean isPlaying();

    /**
     * Starts capturing audio from the browser with the default audio capture options.
     *
     * <p>The returned session notifies about captured audio data through the
     * {@link com.teamdev.jxbrowser.media.event.AudioDataCaptured} event.
     *
     * @see AudioCaptureOptions
     */
    AudioCaptureSession startCapture();

    /**
     * Starts capturing audio from the browser.
     *
     * <p>The returned session notifies about captured audio data through the
     * {@link com.teamdev.jxbrowser.media.event.AudioDataCaptured} event.
     *
     * @see AudioCaptureOptions
     */
    AudioCaptureSession startCapture(AudioCaptureOptions options);
}
