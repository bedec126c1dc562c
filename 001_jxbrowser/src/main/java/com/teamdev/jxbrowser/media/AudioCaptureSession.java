package com.teamdev.jxbrowser.media;

import com.teamdev.jxbrowser.event.Observable;
import com.teamdev.jxbrowser.media.event.AudioCaptureEvent;

/**
 * An audio capture session through which audio data is provided across multiple
 * {@link com.teamdev.jxbrowser.media.event.AudioDataCaptured} notifications.
 */
public interface AudioCaptureSession extends Observable<AudioCaptureEvent> {

    /**
     * Returns the audio instance that owns this capture session.
     */
    Audio audio();

    /**
     * Returns audio capture options used when starting this session.
     */
    AudioCaptureOptions options();

    /**
     * Returns whether this session is active.
     *
     * @see #stop()
     */
    boolean isActive();

    /**
     * Stops this capturing session.
     */
    void stop();
}
