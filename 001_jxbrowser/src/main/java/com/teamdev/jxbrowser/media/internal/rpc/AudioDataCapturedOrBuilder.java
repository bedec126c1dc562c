package com.teamdev.jxbrowser.media.internal.rpc;

import com.teamdev.jxbrowser.deps.com.google.protobuf.ByteString;
import com.teamdev.jxbrowser.deps.com.google.protobuf.MessageOrBuilder;
import com.teamdev.jxbrowser.internal.rpc.AudioCaptureSessionId;
import com.teamdev.jxbrowser.internal.rpc.AudioCaptureSessionIdOrBuilder;

import java.util.List;

/**
 * Read access shared by AudioDataCaptured and its Builder, so fields can be read from either
 * without building. On the builder, reading the list freezes it until the next edit copies it.
 */
public interface AudioDataCapturedOrBuilder extends
    MessageOrBuilder {

  /**
   * <code>.rpc.AudioCaptureSessionId session_id = 1;</code>
   * @return Whether the sessionId field is set.
   */
  boolean hasSessionId();
  /**
   * <code>.rpc.AudioCaptureSessionId session_id = 1;</code>
   * @return The sessionId.
   */
  AudioCaptureSessionId getSessionId();
  /**
   * <code>.rpc.AudioCaptureSessionId session_id = 1;</code>
   */
  AudioCaptureSessionIdOrBuilder getSessionIdOrBuilder();

  /**
   * <code>repeated bytes channel_data = 2;</code>
   * @return A list containing the channelData.
   */
  List<ByteString> getChannelDataList();
  /**
   * <code>repeated bytes channel_data = 2;</code>
   * @return The count of channelData.
   */
  int getChannelDataCount();
  /**
   * <code>repeated bytes channel_data = 2;</code>
   * @param index The index of the element to return.
   * @return The channelData at the given index.
   */
  ByteString getChannelData(int index);

  /**
   * <code>int64 timestamp_microseconds = 3;</code>
   * @return The timestampMicroseconds.
   */
  long getTimestampMicroseconds();
}
