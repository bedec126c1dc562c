package com.teamdev.jxbrowser.media.event;

import com.teamdev.jxbrowser.event.Event;
import com.teamdev.jxbrowser.media.AudioCaptureSession;

/**
 * An event produced during an audio capture session.
 */
public interface AudioCaptureEvent extends Event {

    /**
     * Returns the reference to the audio capture session.
     */
    AudioCaptureSession session();
}
