/*
 * Holds one captured audio event as an immutable protobuf message: a capture session id, a list of
 * per-channel byte blocks and a microsecond timestamp. The inner Builder assembles it, and PARSER
 * decodes it from wire bytes. Decoding runs through Builder.mergeFrom(CodedInputStream, ...),
 * which fills the builder's fields tag by tag; buildPartial then hands those fields to a new
 * message. The class also implements the public AudioDataCaptured event type, and cast turns that
 * public type back into this class. The serialized size and hash code are cached on the message,
 * since it has no setters after building.
 */
package com.teamdev.jxbrowser.media.internal.rpc;

import com.teamdev.jxbrowser.deps.com.google.protobuf.AbstractMessage;
import com.teamdev.jxbrowser.deps.com.google.protobuf.AbstractMessageLite;
import com.teamdev.jxbrowser.deps.com.google.protobuf.AbstractParser;
import com.teamdev.jxbrowser.deps.com.google.protobuf.ByteString;
import com.teamdev.jxbrowser.deps.com.google.protobuf.CodedInputStream;
import com.teamdev.jxbrowser.deps.com.google.protobuf.CodedOutputStream;
import com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors;
import com.teamdev.jxbrowser.deps.com.google.protobuf.ExtensionRegistryLite;
import com.teamdev.jxbrowser.deps.com.google.protobuf.GeneratedMessage;
import com.teamdev.jxbrowser.deps.com.google.protobuf.Internal;
import com.teamdev.jxbrowser.deps.com.google.protobuf.InvalidProtocolBufferException;
import com.teamdev.jxbrowser.deps.com.google.protobuf.Message;
import com.teamdev.jxbrowser.deps.com.google.protobuf.Parser;
import com.teamdev.jxbrowser.deps.com.google.protobuf.RuntimeVersion;
import com.teamdev.jxbrowser.deps.com.google.protobuf.SingleFieldBuilder;
import com.teamdev.jxbrowser.deps.com.google.protobuf.UninitializedMessageException;
import com.teamdev.jxbrowser.internal.Preconditions;
import com.teamdev.jxbrowser.internal.rpc.AudioCaptureSessionId;
import com.teamdev.jxbrowser.internal.rpc.AudioCaptureSessionIdOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Objects;

/**
 * Protobuf type {@code rpc.AudioDataCaptured}
 */
public final class AudioDataCaptured extends GeneratedMessage
        implements
        com.teamdev.jxbrowser.media.event.AudioDataCaptured,
                AudioDataCapturedOrBuilder {
private static final long serialVersionUID = 0L;
  static {
    // Runs once when the class loads and checks that the protobuf runtime on the classpath accepts
    // message code of the stated version; class initialization fails if it does not.
    RuntimeVersion.validateProtobufGencodeVersion(
      RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 36,
      /* patch= */ 0,
      /* suffix= */ "",
      "AudioDataCaptured");
  }
  // Use AudioDataCaptured.newBuilder() to construct.
  private AudioDataCaptured(GeneratedMessage.Builder<?> builder) {
    // Field values are not copied here; Builder.buildPartial0 fills them in after this constructor
    // returns.
    super(builder);
  }
  private AudioDataCaptured() {
    // Only DEFAULT_INSTANCE is made through this constructor, so the default message has no
    // channels, no session id and a zero timestamp.
    channelData_ =
        emptyList(ByteString.class);
  }

  public static final Descriptors.Descriptor
      getDescriptor() {
    return AudioProto.internal_static_rpc_AudioDataCaptured_descriptor;
  }

  @Override
  public Descriptors.Descriptor
      getDescriptorForType() {
    return AudioProto.internal_static_rpc_AudioDataCaptured_descriptor;
  }

  @Override
  protected GeneratedMessage.FieldAccessorTable
      internalGetFieldAccessorTable() {
    // ensureFieldAccessorsInitialized binds the reflective accessors to this class and its Builder
    // on first use; later calls reuse the table already built.
    return AudioProto.internal_static_rpc_AudioDataCaptured_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            AudioDataCaptured.class, AudioDataCaptured.Builder.class);
  }

  /**
   * Only bit 0x1 is used on the message, and it records whether session_id was set. Channel_data
   * and the timestamp have no presence bit here and are judged by emptiness or zero.
   */
  private int bitField0_;
  public static final int SESSION_ID_FIELD_NUMBER = 1;
  /**
   * Stays null when unset; the getters return the default instance instead, so callers get a
   * non-null value.
   */
  private AudioCaptureSessionId sessionId_;
  /**
   * <code>.rpc.AudioCaptureSessionId session_id = 1;</code>
   * @return Whether the sessionId field is set.
   */
  @Override
  public boolean hasSessionId() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   * <code>.rpc.AudioCaptureSessionId session_id = 1;</code>
   * @return The sessionId.
   */
  @Override
  public AudioCaptureSessionId getSessionId() {
    return sessionId_ == null ? AudioCaptureSessionId.getDefaultInstance() : sessionId_;
  }
  /**
   * <code>.rpc.AudioCaptureSessionId session_id = 1;</code>
   */
  @Override
  public AudioCaptureSessionIdOrBuilder getSessionIdOrBuilder() {
    return sessionId_ == null ? AudioCaptureSessionId.getDefaultInstance() : sessionId_;
  }

  public static final int CHANNEL_DATA_FIELD_NUMBER = 2;
  @SuppressWarnings("serial")
  private Internal.ProtobufList<ByteString> channelData_ =
      emptyList(ByteString.class);
  /**
   * <code>repeated bytes channel_data = 2;</code>
   * @return A list containing the channelData.
   */
  @Override
  public List<ByteString>
      getChannelDataList() {
    return channelData_;
  }
  /**
   * <code>repeated bytes channel_data = 2;</code>
   * @return The count of channelData.
   */
  @Override
  public int getChannelDataCount() {
    return channelData_.size();
  }
  /**
   * <code>repeated bytes channel_data = 2;</code>
   * @param index The index of the element to return.
   * @return The channelData at the given index.
   */
  @Override
  public ByteString getChannelData(int index) {
    return channelData_.get(index);
  }

  public static final int TIMESTAMP_MICROSECONDS_FIELD_NUMBER = 3;
  /**
   * Zero counts as unset: it is not written to the wire and is not copied by mergeFrom.
   */
  private long timestampMicroseconds_ = 0L;
  /**
   * <code>int64 timestamp_microseconds = 3;</code>
   * @return The timestampMicroseconds.
   */
  @Override
  public long getTimestampMicroseconds() {
    return timestampMicroseconds_;
  }

  /**
   * Caches isInitialized: -1 means unknown, 1 true, 0 false. The message has no required fields,
   * so the first call stores 1.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Session_id is written whenever its presence bit is set, even if it holds the default value.
    if (((bitField0_ & 0x00000001) != 0)) {
      output.writeMessage(1, getSessionId());
    }
    // Each channel block becomes its own length-delimited record under field 2. An empty block is
    // still written, and an empty list writes nothing.
    for (int i = 0; i < channelData_.size(); i++) {
      output.writeBytes(2, channelData_.get(i));
    }
    if (timestampMicroseconds_ != 0L) {
      output.writeInt64(3, timestampMicroseconds_);
    }
    // Fields that were parsed but not recognized are written back unchanged, so a parse-and-write
    // round trip keeps them.
    getUnknownFields().writeTo(output);
  }

  private int computeSerializedSize_0() {
    int size = 0;
    if (((bitField0_ & 0x00000001) != 0)) {
      size += CodedOutputStream.computeMessageSize(1, getSessionId());
    }
    {
      int dataSize = 0;
      for (int i = 0; i < channelData_.size(); i++) {
        dataSize += CodedOutputStream.computeBytesSizeNoTag(channelData_.get(i));
      }
      size += dataSize;
      // Field 2 has a one-byte tag, so each element adds exactly one byte. Example: two channels
      // of 3 bytes each cost 1 length byte plus 3 data bytes apiece, giving dataSize 8; adding 2
      // tag bytes makes 10.
      size += 1 * getChannelDataList().size();
    }
    if (timestampMicroseconds_ != 0L) {
      size += CodedOutputStream.computeInt64Size(3, timestampMicroseconds_);
    }
    return size;
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize starts at -1 and is filled on the first call; caching holds because the
    // message's fields do not change after building.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    size += computeSerializedSize_0();
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    // An object of another type is passed to the base class comparison rather than reported
    // unequal here.
    if (!(obj instanceof AudioDataCaptured)) {
      return super.equals(obj);
    }
    AudioDataCaptured other = (AudioDataCaptured) obj;

    // Presence is compared first, so an unset session_id differs from one explicitly set to the
    // default value.
    if (hasSessionId() != other.hasSessionId()) return false;
    if (hasSessionId()) {
      if (!getSessionId()
          .equals(other.getSessionId())) return false;
    }
    // Channel lists compare element by element, so both order and duplicates matter.
    if (!getChannelDataList()
        .equals(other.getChannelDataList())) return false;
    if (getTimestampMicroseconds()
        != other.getTimestampMicroseconds()) return false;
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Zero marks the hash as not yet computed, so a hash that really comes out as zero is
    // recomputed on every call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // Each field mixes in its field number before its value, so equal values in different fields
    // hash differently. The timestamp is mixed in even when zero, while an unset session_id and an
    // empty channel list are skipped.
    hash = (19 * hash) + getDescriptor().hashCode();
    if (hasSessionId()) {
      hash = (37 * hash) + SESSION_ID_FIELD_NUMBER;
      hash = (53 * hash) + getSessionId().hashCode();
    }
    if (getChannelDataCount() > 0) {
      hash = (37 * hash) + CHANNEL_DATA_FIELD_NUMBER;
      hash = (53 * hash) + getChannelDataList().hashCode();
    }
    hash = (37 * hash) + TIMESTAMP_MICROSECONDS_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(
        getTimestampMicroseconds());
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static AudioDataCaptured parseFrom(ByteBuffer data)
      throws InvalidProtocolBufferException {
    // Each parseFrom overload delegates to PARSER. The in-memory ones report malformed input as
    // InvalidProtocolBufferException, while the stream ones go through parseWithIOException so
    // that read failures surface as IOException.
    return PARSER.parseFrom(data);
  }
  public static AudioDataCaptured parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static AudioDataCaptured parseFrom(ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static AudioDataCaptured parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static AudioDataCaptured parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static AudioDataCaptured parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static AudioDataCaptured parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static AudioDataCaptured parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * Reads a varint length prefix and then exactly that many bytes, so several messages can follow
   * one another on one stream.
   */
  public static AudioDataCaptured parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input);
  }

  public static AudioDataCaptured parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static AudioDataCaptured parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static AudioDataCaptured parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(AudioDataCaptured prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The default instance has nothing to copy, so it gets a fresh Builder; any other message is
    // merged field by field into a new Builder.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      AbstractMessage.BuilderParent parent) {
    // A Builder made with a parent reports its changes to that parent through onChanged.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code rpc.AudioDataCaptured}
   */
  public static final class Builder extends
      GeneratedMessage.Builder<Builder> implements
      AudioDataCapturedOrBuilder {
    /**
     * The Builder keeps its own copies of the three fields and a presence mask with one bit per
     * field: 0x1 for session_id, 0x2 for channel_data and 0x4 for the timestamp. buildPartial0
     * reads these bits to decide which fields to pass to the new message.
     */
    public static final Descriptors.Descriptor
        getDescriptor() {
      return AudioProto.internal_static_rpc_AudioDataCaptured_descriptor;
    }

    @Override
    protected GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return AudioProto.internal_static_rpc_AudioDataCaptured_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              AudioDataCaptured.class, AudioDataCaptured.Builder.class);
    }

    private Builder() {
      // The nested session-id builder is created eagerly only when the library-wide
      // alwaysUseFieldBuilders flag is on; otherwise it is made on first need.
      maybeForceBuilderInitialization();
    }

    private Builder(
        AbstractMessage.BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (com.teamdev.jxbrowser.deps.com.google.protobuf.GeneratedMessage
              .alwaysUseFieldBuilders) {
        internalGetSessionIdFieldBuilder();
      }
    }
    @Override
    public Builder clear() {
      // Resets the Builder to the state of a new one. The nested session builder is disposed so
      // that it stops reporting to this Builder.
      super.clear();
      bitField0_ = 0;
      sessionId_ = null;
      if (sessionIdBuilder_ != null) {
        sessionIdBuilder_.dispose();
        sessionIdBuilder_ = null;
      }
      channelData_ =
          emptyList(ByteString.class);
      timestampMicroseconds_ = 0L;
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return AudioProto.internal_static_rpc_AudioDataCaptured_descriptor;
    }

    @Override
    public AudioDataCaptured getDefaultInstanceForType() {
      return AudioDataCaptured.getDefaultInstance();
    }

    @Override
    public AudioDataCaptured build() {
      // isInitialized always returns true for this type, so build does not throw at this check.
      AudioDataCaptured result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public AudioDataCaptured buildPartial() {
      AudioDataCaptured result = new AudioDataCaptured(this);
      // With no bits set, nothing was assigned, so buildPartial0 is skipped and the result keeps
      // its field initializers: an empty list and a zero timestamp.
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    private void buildPartial0(AudioDataCaptured result) {
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        // When a nested builder exists it holds the current value, so that value is built;
        // otherwise the plain field is used.
        result.sessionId_ = sessionIdBuilder_ == null
            ? sessionId_
            : sessionIdBuilder_.build();
        // Only the session bit is carried over, because the message tracks presence just for
        // session_id.
        to_bitField0_ |= 0x00000001;
      }
      if (((from_bitField0_ & 0x00000002) != 0)) {
        // The list is frozen and shared with the result instead of copied. Any later edit on this
        // Builder goes through ensureChannelDataIsMutable, which copies the list first, so the
        // built message is not affected.
        channelData_.makeImmutable();
        result.channelData_ = channelData_;
      }
      if (((from_bitField0_ & 0x00000004) != 0)) {
        result.timestampMicroseconds_ = timestampMicroseconds_;
      }
      result.bitField0_ |= to_bitField0_;
    }

    @Override
    public Builder mergeFrom(Message other) {
      if (other instanceof AudioDataCaptured) {
        return mergeFrom((AudioDataCaptured)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(AudioDataCaptured other) {
      // Merging the default instance changes nothing, so the method returns at once without
      // calling onChanged.
      if (other == AudioDataCaptured.getDefaultInstance()) return this;
      if (other.hasSessionId()) {
        // A set session_id is merged into the current one field by field rather than replacing it.
        mergeSessionId(other.getSessionId());
      }
      if (!other.channelData_.isEmpty()) {
        // When this list is empty, the other message's list is adopted as is, which avoids a copy;
        // it is marked immutable so the next add here copies it first. Otherwise the other
        // message's elements are appended after the current ones. Example: [a] merged with [b, c]
        // gives [a, b, c].
        if (channelData_.isEmpty()) {
          channelData_ = other.channelData_;
          channelData_.makeImmutable();
          bitField0_ |= 0x00000002;
        } else {
          ensureChannelDataIsMutable();
          channelData_.addAll(other.channelData_);
        }
        onChanged();
      }
      // A zero timestamp counts as unset and does not overwrite this one; any nonzero value
      // replaces it.
      if (other.getTimestampMicroseconds() != 0L) {
        setTimestampMicroseconds(other.getTimestampMicroseconds());
      }
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // A tag packs the field number and wire type as (number << 3) | type. So 10 is field 1
          // length-delimited, 18 is field 2 length-delimited and 24 is field 3 varint. readTag
          // returns 0 at end of input, which ends the loop.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 10: {
              // The session id is parsed into the nested builder, so a repeated field 1 on the
              // wire merges into the earlier value instead of replacing it.
              input.readMessage(
                  internalGetSessionIdFieldBuilder().getBuilder(),
                  extensionRegistry);
              bitField0_ |= 0x00000001;
              break;
            } // case 10
            case 18: {
              ByteString v = input.readBytes();
              // Each field-2 record appends one block in wire order; ensureChannelDataIsMutable
              // also sets the 0x2 bit.
              ensureChannelDataIsMutable();
              channelData_.add(v);
              break;
            } // case 18
            case 24: {
              // A later field 3 on the wire overwrites an earlier one.
              timestampMicroseconds_ = input.readInt64();
              bitField0_ |= 0x00000004;
              break;
            } // case 24
            default: {
              // Unrecognized tags are kept as unknown fields. A false result means an end-group
              // tag, which ends this message.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // When the parse failure was caused by an IOException, unwrapIOException returns that
        // underlying exception.
        throw e.unwrapIOException();
      } finally {
        // Runs even when parsing fails, so the parent learns about the fields already merged.
        onChanged();
      } // finally
      return this;
    }
    private int bitField0_;

    private AudioCaptureSessionId sessionId_;
    private SingleFieldBuilder<
        AudioCaptureSessionId, AudioCaptureSessionId.Builder, AudioCaptureSessionIdOrBuilder> sessionIdBuilder_;
    /**
     * <code>.rpc.AudioCaptureSessionId session_id = 1;</code>
     * @return Whether the sessionId field is set.
     */
    public boolean hasSessionId() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>.rpc.AudioCaptureSessionId session_id = 1;</code>
     * @return The sessionId.
     */
    public AudioCaptureSessionId getSessionId() {
      if (sessionIdBuilder_ == null) {
        return sessionId_ == null ? AudioCaptureSessionId.getDefaultInstance() : sessionId_;
      } else {
        return sessionIdBuilder_.getMessage();
      }
    }
    /**
     * <code>.rpc.AudioCaptureSessionId session_id = 1;</code>
     */
    public Builder setSessionId(AudioCaptureSessionId value) {
      // Without a nested builder, the value is stored directly and null is rejected; with one, the
      // value is handed to it.
      if (sessionIdBuilder_ == null) {
        Objects.requireNonNull(value);
        sessionId_ = value;
      } else {
        sessionIdBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <code>.rpc.AudioCaptureSessionId session_id = 1;</code>
     */
    public Builder setSessionId(
        AudioCaptureSessionId.Builder builderForValue) {
      if (sessionIdBuilder_ == null) {
        // Builds a snapshot now, so later edits to builderForValue do not reach this field.
        sessionId_ = builderForValue.build();
      } else {
        sessionIdBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <code>.rpc.AudioCaptureSessionId session_id = 1;</code>
     */
    public Builder mergeSessionId(AudioCaptureSessionId value) {
      if (sessionIdBuilder_ == null) {
        // Merges only into a value that is set and not the default; otherwise the incoming value
        // replaces it. Example: with the field unset, merging value v stores v itself.
        if (((bitField0_ & 0x00000001) != 0) &&
          sessionId_ != null &&
          sessionId_ != AudioCaptureSessionId.getDefaultInstance()) {
          getSessionIdBuilder().mergeFrom(value);
        } else {
          sessionId_ = value;
        }
      } else {
        sessionIdBuilder_.mergeFrom(value);
      }
      if (sessionId_ != null) {
        bitField0_ |= 0x00000001;
        onChanged();
      }
      return this;
    }
    /**
     * <code>.rpc.AudioCaptureSessionId session_id = 1;</code>
     */
    public Builder clearSessionId() {
      bitField0_ = (bitField0_ & ~0x00000001);
      sessionId_ = null;
      if (sessionIdBuilder_ != null) {
        sessionIdBuilder_.dispose();
        sessionIdBuilder_ = null;
      }
      onChanged();
      return this;
    }
    /**
     * <code>.rpc.AudioCaptureSessionId session_id = 1;</code>
     */
    public AudioCaptureSessionId.Builder getSessionIdBuilder() {
      // Asking for the nested builder marks session_id as present even if nothing is changed
      // through it, so it will then be written to the wire.
      bitField0_ |= 0x00000001;
      onChanged();
      return internalGetSessionIdFieldBuilder().getBuilder();
    }
    /**
     * <code>.rpc.AudioCaptureSessionId session_id = 1;</code>
     */
    public AudioCaptureSessionIdOrBuilder getSessionIdOrBuilder() {
      if (sessionIdBuilder_ != null) {
        return sessionIdBuilder_.getMessageOrBuilder();
      } else {
        return sessionId_ == null ?
            AudioCaptureSessionId.getDefaultInstance() : sessionId_;
      }
    }
    /**
     * <code>.rpc.AudioCaptureSessionId session_id = 1;</code>
     */
    private SingleFieldBuilder<
        AudioCaptureSessionId, AudioCaptureSessionId.Builder, AudioCaptureSessionIdOrBuilder>
        internalGetSessionIdFieldBuilder() {
      if (sessionIdBuilder_ == null) {
        // The current value moves into the new SingleFieldBuilder and sessionId_ is set to null.
        // From then on the nested builder alone holds the field, which is why each accessor checks
        // sessionIdBuilder_ first.
        sessionIdBuilder_ = new SingleFieldBuilder<>(
            getSessionId(),
            getParentForChildren(),
            isClean());
        sessionId_ = null;
      }
      return sessionIdBuilder_;
    }

    private Internal.ProtobufList<ByteString> channelData_ =
        emptyList(ByteString.class);
    private void ensureChannelDataIsMutable() {
      // Copy-on-write: a frozen or shared list is replaced by a modifiable copy before any change
      // is made.
      if (!channelData_.isModifiable()) {
        channelData_ = makeMutableCopy(channelData_);
      }
      bitField0_ |= 0x00000002;
    }
    /**
     * <code>repeated bytes channel_data = 2;</code>
     * @return A list containing the channelData.
     */
    public List<ByteString>
        getChannelDataList() {
      // The list is frozen before it is returned, so callers cannot change it through this view,
      // and the next add or set copies it first.
      channelData_.makeImmutable();
      return channelData_;
    }
    /**
     * <code>repeated bytes channel_data = 2;</code>
     * @return The count of channelData.
     */
    public int getChannelDataCount() {
      return channelData_.size();
    }
    /**
     * <code>repeated bytes channel_data = 2;</code>
     * @param index The index of the element to return.
     * @return The channelData at the given index.
     */
    public ByteString getChannelData(int index) {
      return channelData_.get(index);
    }
    /**
     * <code>repeated bytes channel_data = 2;</code>
     * @param index The index to set the value at.
     * @param value The channelData to set.
     * @return This builder for chaining.
     */
    public Builder setChannelData(
        int index, ByteString value) {
      // Rejects null; set also fails for an index outside 0 to count - 1.
      Objects.requireNonNull(value);
      ensureChannelDataIsMutable();
      channelData_.set(index, value);
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <code>repeated bytes channel_data = 2;</code>
     * @param value The channelData to add.
     * @return This builder for chaining.
     */
    public Builder addChannelData(ByteString value) {
      Objects.requireNonNull(value);
      ensureChannelDataIsMutable();
      channelData_.add(value);
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <code>repeated bytes channel_data = 2;</code>
     * @param values The channelData to add.
     * @return This builder for chaining.
     */
    public Builder addAllChannelData(
        Iterable<? extends ByteString> values) {
      ensureChannelDataIsMutable();
      // The new values are appended in iteration order after the current elements.
      AbstractMessageLite.Builder.addAll(
          values, channelData_);
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <code>repeated bytes channel_data = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearChannelData() {
      // The list reference is replaced rather than cleared, because the old list may be shared
      // with a built message.
      channelData_ =
          emptyList(ByteString.class);
      bitField0_ = (bitField0_ & ~0x00000002);
      onChanged();
      return this;
    }

    private long timestampMicroseconds_;
    /**
     * <code>int64 timestamp_microseconds = 3;</code>
     * @return The timestampMicroseconds.
     */
    @Override
    public long getTimestampMicroseconds() {
      return timestampMicroseconds_;
    }
    /**
     * <code>int64 timestamp_microseconds = 3;</code>
     * @param value The timestampMicroseconds to set.
     * @return This builder for chaining.
     */
    public Builder setTimestampMicroseconds(long value) {
      
      // Any value, including zero, is stored and sets the 0x4 bit, but a zero timestamp is still
      // not written to the wire.
      timestampMicroseconds_ = value;
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     * <code>int64 timestamp_microseconds = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearTimestampMicroseconds() {
      bitField0_ = (bitField0_ & ~0x00000004);
      timestampMicroseconds_ = 0L;
      onChanged();
      return this;
    }

  }
  public static AudioDataCaptured cast(com.teamdev.jxbrowser.media.event.AudioDataCaptured publicType) {
    // Accepts only instances of this class; any other implementation of the public event type
    // fails the argument check instead of the cast.
    Preconditions.checkNotNull(publicType);
    Preconditions.checkArgument(publicType instanceof AudioDataCaptured);
    return (AudioDataCaptured) publicType;
  }

  private static final AudioDataCaptured DEFAULT_INSTANCE;
  static {
    // The default instance is built once, with all fields unset, and is shared by every caller of
    // getDefaultInstance.
    DEFAULT_INSTANCE = new AudioDataCaptured();
  }

  public static AudioDataCaptured getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<AudioDataCaptured>
      PARSER = new AbstractParser<AudioDataCaptured>() {
    @Override
    public AudioDataCaptured parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Parses into a fresh Builder and returns buildPartial, so no initialization check is
      // applied.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // Each failure path attaches whatever was parsed so far to the exception as the unfinished
        // message; a plain IOException is first wrapped in an InvalidProtocolBufferException.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      return builder.buildPartial();
    }
  };

  public static Parser<AudioDataCaptured> parser() {
    return PARSER;
  }

  @Override
  public Parser<AudioDataCaptured> getParserForType() {
    return PARSER;
  }

  @Override
  public AudioDataCaptured getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
