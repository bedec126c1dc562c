package com.teamdev.jxbrowser.media.event;

/**
 * Sent when the browser stops playing audio.
 */
public interface AudioStoppedPlaying extends AudioEvent {
}
