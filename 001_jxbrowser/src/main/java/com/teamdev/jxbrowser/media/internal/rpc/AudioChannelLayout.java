/*
 * Maps the audio channel layout numbers used on the wire to enum constants and back, exposes the
 * matching protobuf descriptors, and converts to and from the public enum of the same name. Number
 * lookup goes through forNumber, which valueOf(int) and the lite value map both reuse. Descriptor
 * lookups use the first enum type of AudioProto. Both conversions first check that the public enum
 * has exactly five constants. They then map MONO through SURROUND_7_1 one to one and throw
 * IllegalStateException for anything else.
 */
package com.teamdev.jxbrowser.media.internal.rpc;

import com.teamdev.jxbrowser.deps.com.google.protobuf.RuntimeVersion;

/**
 * Enum describing a layout of multiple audio channels.
 */
public enum AudioChannelLayout
        implements com.teamdev.jxbrowser.deps.com.google.protobuf.ProtocolMessageEnum {
  /**
   * Declaration order keeps each ordinal equal to its wire number for 0 to 5, with UNRECOGNIZED
   * last at ordinal 6, so ordinal-based indexing below lines up with the numbers.
   */
  AUDIO_CHANNEL_LAYOUT_UNSPECIFIED(0),
  MONO(1),
  STEREO(2),
  QUAD(3),
  SURROUND_5_1(4),
  SURROUND_7_1(5),
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>AUDIO_CHANNEL_LAYOUT_UNSPECIFIED = 0;</code>
   */
  public static final int AUDIO_CHANNEL_LAYOUT_UNSPECIFIED_VALUE = 0;
  /**
   * <code>MONO = 1;</code>
   */
  public static final int MONO_VALUE = 1;
  /**
   * <code>STEREO = 2;</code>
   */
  public static final int STEREO_VALUE = 2;
  /**
   * <code>QUAD = 3;</code>
   */
  public static final int QUAD_VALUE = 3;
  /**
   * <code>SURROUND_5_1 = 4;</code>
   */
  public static final int SURROUND_5_1_VALUE = 4;
  /**
   * <code>SURROUND_7_1 = 5;</code>
   */
  public static final int SURROUND_7_1_VALUE = 5;

  static {
    // Runs when the class first loads and fails there if the protobuf runtime does not match the
    // version this code was built against.
    RuntimeVersion.validateProtobufGencodeVersion(
            RuntimeVersion.RuntimeDomain.PUBLIC, 4, 36, 0, "", "AudioChannelLayout");
  }

  @java.lang.Override
  public final int getNumber() {
    // UNRECOGNIZED carries -1 internally, but that value is never handed out.
    if (this == UNRECOGNIZED) {
      throw new java.lang.IllegalArgumentException(
              "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @java.lang.Deprecated
  public static AudioChannelLayout valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static AudioChannelLayout forNumber(int value) {
    // Numbers outside 0 to 5 give null rather than UNRECOGNIZED, so forNumber(7) and forNumber(-1)
    // both return null and callers must handle it.
    switch (value) {
      case 0:
        return AUDIO_CHANNEL_LAYOUT_UNSPECIFIED;
      case 1:
        return MONO;
      case 2:
        return STEREO;
      case 3:
        return QUAD;
      case 4:
        return SURROUND_5_1;
      case 5:
        return SURROUND_7_1;
      default:
        return null;
    }
  }

  public static com.teamdev.jxbrowser.deps.com.google.protobuf.Internal.EnumLiteMap<AudioChannelLayout>
  internalGetValueMap() {
    return internalValueMap;
  }

  private static final com.teamdev.jxbrowser.deps.com.google.protobuf.Internal.EnumLiteMap<
          AudioChannelLayout> internalValueMap =
          new com.teamdev.jxbrowser.deps.com.google.protobuf.Internal.EnumLiteMap<AudioChannelLayout>() {
            // Delegating keeps the lite map and forNumber answering identically for every number.
            public AudioChannelLayout findValueByNumber(int number) {
              return AudioChannelLayout.forNumber(number);
            }
          };

  public final com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors.EnumValueDescriptor
  getValueDescriptor() {
    if (this == UNRECOGNIZED) {
      throw new java.lang.IllegalStateException(
              "Can't get the descriptor of an unrecognized enum value.");
    }
    // The ordinal indexes the descriptor's values, which holds because declaration order matches
    // descriptor order, so QUAD at ordinal 3 gets value index 3.
    return getDescriptor().getValue(ordinal());
  }

  public final com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors.EnumDescriptor
  getDescriptorForType() {
    return getDescriptor();
  }

  public static com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors.EnumDescriptor
  getDescriptor() {
    return com.teamdev.jxbrowser.media.internal.rpc.AudioProto.getDescriptor().getEnumType(0);
  }

  /**
   * Cached once because values() returns a fresh array on every call.
   */
  private static final AudioChannelLayout[] VALUES = values();

  public static AudioChannelLayout valueOf(
          com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
    if (desc.getType() != getDescriptor()) {
      throw new java.lang.IllegalArgumentException(
              "EnumValueDescriptor is not for this type.");
    }
    // An index of -1 becomes UNRECOGNIZED; any other index selects by declaration position, so
    // index 2 yields STEREO.
    if (desc.getIndex() == -1) {
      return UNRECOGNIZED;
    }
    return VALUES[desc.getIndex()];
  }

  private final int value;

  private AudioChannelLayout(int value) {
    this.value = value;
  }

  /**
   * Converts this protobuf enum to the public {@link com.teamdev.jxbrowser.media.AudioChannelLayout}.
   *
   * @throws IllegalStateException if this enum has no public counterpart
   */
  public com.teamdev.jxbrowser.media.AudioChannelLayout toPublic() {
    // Despite its name, counts holds the constants themselves; a length other than five stops the
    // conversion instead of mapping ordinals onto a changed public enum.
    var counts = com.teamdev.jxbrowser.media.AudioChannelLayout.class.getEnumConstants();
    if (counts.length != 5) {
      throw new IllegalStateException(
              "Enum value count mismatch. Expected 5 but found " + counts.length);
    }
    // Ordinal 0 (unspecified) and ordinal 6 (UNRECOGNIZED) have no public match and reach the
    // default branch.
    var ordinal = ordinal();
    switch (ordinal) {
      case 1:
        return com.teamdev.jxbrowser.media.AudioChannelLayout.MONO;
      case 2:
        return com.teamdev.jxbrowser.media.AudioChannelLayout.STEREO;
      case 3:
        return com.teamdev.jxbrowser.media.AudioChannelLayout.QUAD;
      case 4:
        return com.teamdev.jxbrowser.media.AudioChannelLayout.SURROUND_5_1;
      case 5:
        return com.teamdev.jxbrowser.media.AudioChannelLayout.SURROUND_7_1;
      default:
        throw new IllegalStateException("Unknown enum value: " + this);
    }
  }

  /**
   * Converts the public representation to this protobuf enum.
   *
   * @throws IllegalStateException if the public enum has no internal counterpart
   */
  public static AudioChannelLayout fromPublic(
          com.teamdev.jxbrowser.media.AudioChannelLayout publicEnum) {
    // Rejects null before getClass would be called on it.
    com.teamdev.jxbrowser.internal.Preconditions.checkNotNull(publicEnum);
    var counts = publicEnum.getClass().getEnumConstants();
    if (counts.length != 5) {
      throw new IllegalStateException(
              "Enum value count mismatch. Expected 5 but found " + counts.length);
    }
    // Matches by constant rather than ordinal, so the default branch only fires for a public
    // constant not listed here.
    switch (publicEnum) {
      case MONO:
        return MONO;
      case STEREO:
        return STEREO;
      case QUAD:
        return QUAD;
      case SURROUND_5_1:
        return SURROUND_5_1;
      case SURROUND_7_1:
        return SURROUND_7_1;
      default:
        throw new IllegalStateException("Unable to convert from: " + publicEnum);
    }
  }
}
