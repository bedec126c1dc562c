package com.teamdev.jxbrowser.dsl.media

import com.teamdev.jxbrowser.media.AudioCaptureOptions
import com.teamdev.jxbrowser.media.AudioChannelLayout

/**
 * Creates [AudioCaptureOptions].
 *
 * @param channelLayout the channel layout of the audio stream.
 *        The default value is [AudioChannelLayout.STEREO]
 * @param sampleRate the sample rate in Hz. Default value is 48000
 * @param framesPerBuffer the number of audio frames per buffer. Default value is 1024
 * @param muteSource whether to mute the audio source. Default value is false
 */
public fun AudioCaptureOptions(
    channelLayout: AudioChannelLayout = AudioChannelLayout.STEREO,
    sampleRate: Int = AudioCaptureOptions.DEFAULT_SAMPLE_RATE,
    framesPerBuffer: Int = AudioCaptureOptions.DEFAULT_FRAMES_PER_BUFFER,
    muteSource: Boolean = false,
): AudioCaptureOptions =
    AudioCaptureOptions
        .newBuilder()
        .channelLayout(channelLayout)
        .sampleRate(sampleRate)
        .framesPerBuffer(framesPerBuffer)
        .apply { if (muteSource) muteSource() }
        .build()
