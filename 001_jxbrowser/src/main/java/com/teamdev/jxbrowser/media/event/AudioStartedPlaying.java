package com.teamdev.jxbrowser.media.event;

/**
 * Sent when the browser starts playing audio.
 */
public interface AudioStartedPlaying extends AudioEvent {
}
