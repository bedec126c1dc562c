/*
 * Holds audio capture settings (a channel layout number, a sample rate, a frames-per-buffer count
 * and a mute flag) as an immutable message that also implements a public media options interface
 * and AudioCaptureOptionsOrBuilder. Values are gathered in the nested Builder, which records in
 * bitField0_ which fields were set and copies just those into a new message in buildPartial. The
 * static PARSER runs Builder.mergeFrom over a coded stream, and every parseFrom and
 * parseDelimitedFrom overload delegates to it. On output, writeTo and computeSerializedSize_0 skip
 * any field still at its zero default, and getSerializedSize and hashCode cache their results on
 * the message. The cast method turns the public interface type back into this class and rejects
 * any other implementation.
 */
package com.teamdev.jxbrowser.media.internal.rpc;

import com.teamdev.jxbrowser.deps.com.google.protobuf.ByteString;
import com.teamdev.jxbrowser.deps.com.google.protobuf.CodedInputStream;
import com.teamdev.jxbrowser.deps.com.google.protobuf.CodedOutputStream;
import com.teamdev.jxbrowser.deps.com.google.protobuf.ExtensionRegistryLite;
import com.teamdev.jxbrowser.deps.com.google.protobuf.Internal;
import com.teamdev.jxbrowser.deps.com.google.protobuf.InvalidProtocolBufferException;
import com.teamdev.jxbrowser.deps.com.google.protobuf.RuntimeVersion;
import com.teamdev.jxbrowser.deps.com.google.protobuf.UninitializedMessageException;
import com.teamdev.jxbrowser.internal.Preconditions;

import java.util.Objects;

/**
 * <pre>
 * Audio capture options.
 * </pre>
 *
 * Protobuf type {@code rpc.AudioCaptureOptions}
 */
public final class AudioCaptureOptions extends
        com.teamdev.jxbrowser.deps.com.google.protobuf.GeneratedMessage implements
        com.teamdev.jxbrowser.media.AudioCaptureOptions,
        AudioCaptureOptionsOrBuilder {
    private static final long serialVersionUID = 0L;
    static {
        // Runs once at class load and checks that the bundled protobuf runtime accepts code built
        // for the stated major, minor and patch level; an incompatible runtime makes the check
        // throw, so the class fails to initialize.
        RuntimeVersion.validateProtobufGencodeVersion(
                RuntimeVersion.RuntimeDomain.PUBLIC,
                /* major= */ 4,
                /* minor= */ 36,
                /* patch= */ 0,
                /* suffix= */ "",
                "AudioCaptureOptions");
    }
    // Use AudioCaptureOptions.newBuilder() to construct.
    private AudioCaptureOptions(com.teamdev.jxbrowser.deps.com.google.protobuf.GeneratedMessage.Builder<?> builder) {
        // Only buildPartial calls this; fields whose builder bit is not set keep their field
        // initializers, so an unset field reads as 0 or false.
        super(builder);
    }
    /**
     * Used only to create DEFAULT_INSTANCE, so the default instance has every field at 0 or false.
     */
    private AudioCaptureOptions() {
        channelLayout_ = 0;
    }

    public static final com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors.Descriptor
    getDescriptor() {
        return AudioProto.internal_static_rpc_AudioCaptureOptions_descriptor;
    }

    @Override
    public com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors.Descriptor
    getDescriptorForType() {
        return AudioProto.internal_static_rpc_AudioCaptureOptions_descriptor;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        // Binds the reflective field accessors for this class and its Builder on first use; the
        // same table is returned on later calls.
        return AudioProto.internal_static_rpc_AudioCaptureOptions_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        AudioCaptureOptions.class, AudioCaptureOptions.Builder.class);
    }

    public static final int CHANNEL_LAYOUT_FIELD_NUMBER = 1;
    /**
     * Stores the raw enum number rather than the enum constant, so a number this side does not
     * know still survives a parse and re-serialization unchanged.
     */
    private int channelLayout_ = 0;
    /**
     * <code>.rpc.AudioChannelLayout channel_layout = 1;</code>
     *
     * @return The enum numeric value on the wire for channelLayout.
     */
    @Override public int getChannelLayoutValue() {
        return channelLayout_;
    }
    /**
     * <code>.rpc.AudioChannelLayout channel_layout = 1;</code>
     *
     * @return The channelLayout.
     */
    @Override public com.teamdev.jxbrowser.media.internal.rpc.AudioChannelLayout getChannelLayout() {
        // forNumber returns null for a number with no matching constant, and that case maps to
        // UNRECOGNIZED; for example a peer that sends 99 yields UNRECOGNIZED here, while
        // getChannelLayoutValue still returns 99.
        com.teamdev.jxbrowser.media.internal.rpc.AudioChannelLayout result = com.teamdev.jxbrowser.media.internal.rpc.AudioChannelLayout
                .forNumber(channelLayout_);
        return result == null ? com.teamdev.jxbrowser.media.internal.rpc.AudioChannelLayout.UNRECOGNIZED : result;
    }

    public static final int SAMPLE_RATE_FIELD_NUMBER = 2;
    private int sampleRate_ = 0;
    /**
     * <pre>
     * Desired sample rate.
     * </pre>
     *
     * <code>int32 sample_rate = 2;</code>
     *
     * @return The sampleRate.
     */
    @Override
    public int getSampleRate() {
        return sampleRate_;
    }

    public static final int FRAMES_PER_BUFFER_FIELD_NUMBER = 3;
    private int framesPerBuffer_ = 0;
    /**
     * <pre>
     * Number of samples per channel in buffer.
     * </pre>
     *
     * <code>int32 frames_per_buffer = 3;</code>
     *
     * @return The framesPerBuffer.
     */
    @Override
    public int getFramesPerBuffer() {
        return framesPerBuffer_;
    }

    public static final int MUTE_SOURCE_FIELD_NUMBER = 4;
    private boolean muteSource_ = false;
    /**
     * <code>bool mute_source = 4;</code>
     *
     * @return The muteSource.
     */
    @Override
    public boolean getMuteSource() {
        return muteSource_;
    }

    /**
     * Tri-state cache: -1 means not yet computed, 0 false, 1 true; nothing shown ever stores 0.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // The message declares no required fields, so the check always succeeds and the cache is
        // set straight to 1.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws java.io.IOException {
        // Fields are written in field-number order, and a field at its default is omitted
        // entirely, so a reader cannot tell an explicit 0 or false from an unset field.
        if (channelLayout_ != com.teamdev.jxbrowser.media.internal.rpc.AudioChannelLayout.AUDIO_CHANNEL_LAYOUT_UNSPECIFIED.getNumber()) {
            output.writeEnum(1, channelLayout_);
        }
        if (sampleRate_ != 0) {
            output.writeInt32(2, sampleRate_);
        }
        if (framesPerBuffer_ != 0) {
            output.writeInt32(3, framesPerBuffer_);
        }
        if (muteSource_ != false) {
            output.writeBool(4, muteSource_);
        }
        // Unknown fields kept from an earlier parse are written after the known ones, so data from
        // a newer peer passes through.
        getUnknownFields().writeTo(output);
    }

    /**
     * Must test exactly the same conditions as writeTo, otherwise the memoized size would disagree
     * with the bytes written and break length-prefixed output. For example sampleRate_ 48000 costs
     * 1 tag byte plus a 3-byte varint, 4 bytes in all, while a negative int32 is sign-extended to
     * a 10-byte varint.
     */
    private int computeSerializedSize_0() {
        int size = 0;
        if (channelLayout_ != com.teamdev.jxbrowser.media.internal.rpc.AudioChannelLayout.AUDIO_CHANNEL_LAYOUT_UNSPECIFIED.getNumber()) {
            size += CodedOutputStream.computeEnumSize(1, channelLayout_);
        }
        if (sampleRate_ != 0) {
            size += CodedOutputStream.computeInt32Size(2, sampleRate_);
        }
        if (framesPerBuffer_ != 0) {
            size += CodedOutputStream.computeInt32Size(3, framesPerBuffer_);
        }
        if (muteSource_ != false) {
            size += CodedOutputStream.computeBoolSize(4, muteSource_);
        }
        return size;
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize of -1 means not yet computed; the message never changes after building, so
        // the first result stays valid.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        size = computeSerializedSize_0();
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        // A different Message type falls back to the superclass comparison instead of returning
        // false at once.
        if (!(obj instanceof AudioCaptureOptions)) {
            return super.equals(obj);
        }
        AudioCaptureOptions other = (AudioCaptureOptions) obj;

        // Compares the raw enum numbers, so two different unrecognized numbers make the messages
        // unequal even though both getters return UNRECOGNIZED.
        if (channelLayout_ != other.channelLayout_) return false;
        if (getSampleRate()
                != other.getSampleRate()) return false;
        if (getFramesPerBuffer()
                != other.getFramesPerBuffer()) return false;
        if (getMuteSource()
                != other.getMuteSource()) return false;
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Zero marks "not computed", so a hash that really comes out as 0 is recomputed on every
        // call, with the same result each time.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Mixes the descriptor, then each field number with its value, then the unknown fields, so
        // it agrees with equals: equal messages give equal hashes.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + CHANNEL_LAYOUT_FIELD_NUMBER;
        hash = (53 * hash) + channelLayout_;
        hash = (37 * hash) + SAMPLE_RATE_FIELD_NUMBER;
        hash = (53 * hash) + getSampleRate();
        hash = (37 * hash) + FRAMES_PER_BUFFER_FIELD_NUMBER;
        hash = (53 * hash) + getFramesPerBuffer();
        hash = (37 * hash) + MUTE_SOURCE_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashBoolean(
                getMuteSource());
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * Byte-based overloads report malformed input as InvalidProtocolBufferException; the
     * stream-based ones below go through parseWithIOException so that plain I/O failures surface
     * as IOException.
     */
    public static AudioCaptureOptions parseFrom(
            java.nio.ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static AudioCaptureOptions parseFrom(
            java.nio.ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static AudioCaptureOptions parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static AudioCaptureOptions parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static AudioCaptureOptions parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static AudioCaptureOptions parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static AudioCaptureOptions parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.teamdev.jxbrowser.deps.com.google.protobuf.GeneratedMessage
                .parseWithIOException(PARSER, input);
    }
    public static AudioCaptureOptions parseFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.teamdev.jxbrowser.deps.com.google.protobuf.GeneratedMessage
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then only that many bytes, so several messages can be
     * read in turn from one stream.
     */
    public static AudioCaptureOptions parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.teamdev.jxbrowser.deps.com.google.protobuf.GeneratedMessage
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static AudioCaptureOptions parseDelimitedFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.teamdev.jxbrowser.deps.com.google.protobuf.GeneratedMessage
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static AudioCaptureOptions parseFrom(
            CodedInputStream input)
            throws java.io.IOException {
        return com.teamdev.jxbrowser.deps.com.google.protobuf.GeneratedMessage
                .parseWithIOException(PARSER, input);
    }
    public static AudioCaptureOptions parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.teamdev.jxbrowser.deps.com.google.protobuf.GeneratedMessage
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
        // Starting from the default instance gives a Builder with every field at 0 or false and no
        // bits set.
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(AudioCaptureOptions prototype) {
        // Merging follows the non-default-only rule of mergeFrom, so fields of the prototype that
        // are 0 or false are not copied.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so a bare Builder is returned without the
        // merge step.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        // The parent is notified through onChanged when this builder is nested inside another
        // builder.
        Builder builder = new Builder(parent);
        return builder;
    }
    /**
     * <pre>
     * Audio capture options.
     * </pre>
     *
     * Protobuf type {@code rpc.AudioCaptureOptions}
     */
    public static final class Builder extends
            com.teamdev.jxbrowser.deps.com.google.protobuf.GeneratedMessage.Builder<Builder> implements
            AudioCaptureOptionsOrBuilder {
        public static final com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
            return AudioProto.internal_static_rpc_AudioCaptureOptions_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return AudioProto.internal_static_rpc_AudioCaptureOptions_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            AudioCaptureOptions.class, AudioCaptureOptions.Builder.class);
        }

        // Construct using com.teamdev.jxbrowser.media.internal.rpc.AudioCaptureOptions.newBuilder()
        private Builder() {

        }

        private Builder(
                BuilderParent parent) {
            super(parent);
        }
        @Override
        public Builder clear() {
            super.clear();
            // Clearing the bits means a following buildPartial copies nothing and the result
            // equals the default instance.
            bitField0_ = 0;
            channelLayout_ = 0;
            sampleRate_ = 0;
            framesPerBuffer_ = 0;
            muteSource_ = false;
            return this;
        }

        @Override
        public com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
            return AudioProto.internal_static_rpc_AudioCaptureOptions_descriptor;
        }

        @Override
        public AudioCaptureOptions getDefaultInstanceForType() {
            return AudioCaptureOptions.getDefaultInstance();
        }

        @Override
        public AudioCaptureOptions build() {
            // The message's isInitialized returns true on every path, so for this type build never
            // throws here and behaves like buildPartial.
            AudioCaptureOptions result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public AudioCaptureOptions buildPartial() {
            AudioCaptureOptions result = new AudioCaptureOptions(this);
            // With no bits set, the copy is skipped and the new message keeps its zero defaults.
            if (bitField0_ != 0) { buildPartial0(result); }
            onBuilt();
            return result;
        }

        private void buildPartial0(AudioCaptureOptions result) {
            // Bit 0x1 is channel_layout, 0x2 sample_rate, 0x4 frames_per_buffer and 0x8
            // mute_source. For example after setSampleRate(48000) and setMuteSource(true),
            // bitField0_ is 0x2 | 0x8 = 0xA, so only those two fields are copied and the rest stay
            // 0 or false.
            int from_bitField0_ = bitField0_;
            if (((from_bitField0_ & 0x00000001) != 0)) {
                result.channelLayout_ = channelLayout_;
            }
            if (((from_bitField0_ & 0x00000002) != 0)) {
                result.sampleRate_ = sampleRate_;
            }
            if (((from_bitField0_ & 0x00000004) != 0)) {
                result.framesPerBuffer_ = framesPerBuffer_;
            }
            if (((from_bitField0_ & 0x00000008) != 0)) {
                result.muteSource_ = muteSource_;
            }
        }

        @Override
        public Builder mergeFrom(com.teamdev.jxbrowser.deps.com.google.protobuf.Message other) {
            // Dispatches to the typed overload when possible; any other Message type goes through
            // the superclass merge.
            if (other instanceof AudioCaptureOptions) {
                return mergeFrom((AudioCaptureOptions)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(AudioCaptureOptions other) {
            // Only non-default values overwrite, so merging a message whose sampleRate is 0 cannot
            // reset this builder's sample rate to 0; clearSampleRate is needed for that.
            if (other == AudioCaptureOptions.getDefaultInstance()) return this;
            if (other.channelLayout_ != 0) {
                setChannelLayoutValue(other.getChannelLayoutValue());
            }
            if (other.getSampleRate() != 0) {
                setSampleRate(other.getSampleRate());
            }
            if (other.getFramesPerBuffer() != 0) {
                setFramesPerBuffer(other.getFramesPerBuffer());
            }
            if (other.getMuteSource() != false) {
                setMuteSource(other.getMuteSource());
            }
            // Unknown fields are merged rather than replaced, so both sides' unknown data is kept.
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
                throws java.io.IOException {
            // The registry is checked even though no extensions are read here, so a null registry
            // fails before any input is consumed.
            Objects.requireNonNull(extensionRegistry);
            boolean done = false;
            try {
                while (!done) {
                    // A tag is the field number shifted left by 3, ORed with the wire type; all
                    // four fields use varint wire type 0, giving 1<<3 = 8, 2<<3 = 16, 3<<3 = 24
                    // and 4<<3 = 32. Tag 0 marks end of input. A field that occurs twice keeps its
                    // last value, because each case overwrites.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8: {
                            channelLayout_ = input.readEnum();
                            bitField0_ |= 0x00000001;
                            break;
                        } // case 8
                        case 16: {
                            sampleRate_ = input.readInt32();
                            bitField0_ |= 0x00000002;
                            break;
                        } // case 16
                        case 24: {
                            framesPerBuffer_ = input.readInt32();
                            bitField0_ |= 0x00000004;
                            break;
                        } // case 24
                        case 32: {
                            muteSource_ = input.readBool();
                            bitField0_ |= 0x00000008;
                            break;
                        } // case 32
                        default: {
                            // Unrecognized tags are stored as unknown fields; a false result means
                            // an end-group tag was seen, which ends this message.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // Rethrows the underlying IOException when the parse error only wraps one, so
                // stream failures keep their original type.
                throw e.unwrapIOException();
            } finally {
                // Runs on failure too, so a parent builder is told about fields already read
                // before the error.
                onChanged();
            }
            return this;
        }
        /**
         * One bit per field, as listed in buildPartial0; a set bit means the field was assigned
         * and will be copied into the built message, even when the value is 0.
         */
        private int bitField0_;

        private int channelLayout_ = 0;
        /**
         * <code>.rpc.AudioChannelLayout channel_layout = 1;</code>
         *
         * @return The enum numeric value on the wire for channelLayout.
         */
        @Override public int getChannelLayoutValue() {
            return channelLayout_;
        }
        /**
         * <code>.rpc.AudioChannelLayout channel_layout = 1;</code>
         *
         * @param value The enum numeric value on the wire for channelLayout to set.
         * @return This builder for chaining.
         */
        public Builder setChannelLayoutValue(int value) {
            // Accepts any int without checking it against the enum, so numbers unknown here can be
            // stored and sent unchanged.
            channelLayout_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }
        /**
         * <code>.rpc.AudioChannelLayout channel_layout = 1;</code>
         *
         * @return The channelLayout.
         */
        @Override
        public com.teamdev.jxbrowser.media.internal.rpc.AudioChannelLayout getChannelLayout() {
            com.teamdev.jxbrowser.media.internal.rpc.AudioChannelLayout result = com.teamdev.jxbrowser.media.internal.rpc.AudioChannelLayout
                    .forNumber(channelLayout_);
            return result == null ? com.teamdev.jxbrowser.media.internal.rpc.AudioChannelLayout.UNRECOGNIZED : result;
        }
        /**
         * <code>.rpc.AudioChannelLayout channel_layout = 1;</code>
         *
         * @param value The channelLayout to set.
         * @return This builder for chaining.
         */
        public Builder setChannelLayout(com.teamdev.jxbrowser.media.internal.rpc.AudioChannelLayout value) {
            // Stores the constant's number, so the builder holds the same raw form that the
            // parsing code reads.
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000001;
            channelLayout_ = value.getNumber();
            onChanged();
            return this;
        }
        /**
         * <code>.rpc.AudioChannelLayout channel_layout = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearChannelLayout() {
            // Clearing the bit and the value together makes buildPartial leave the field at its
            // default.
            bitField0_ = (bitField0_ & ~0x00000001);
            channelLayout_ = 0;
            onChanged();
            return this;
        }

        private int sampleRate_ ;
        /**
         * <pre>
         * Desired sample rate.
         * </pre>
         *
         * <code>int32 sample_rate = 2;</code>
         *
         * @return The sampleRate.
         */
        @Override
        public int getSampleRate() {
            return sampleRate_;
        }
        /**
         * <pre>
         * Desired sample rate.
         * </pre>
         *
         * <code>int32 sample_rate = 2;</code>
         *
         * @param value The sampleRate to set.
         * @return This builder for chaining.
         */
        public Builder setSampleRate(int value) {

            // Any int is accepted, including 0 and negative values; 0 is then omitted on output,
            // and a negative value is encoded as a 10-byte varint.
            sampleRate_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * Desired sample rate.
         * </pre>
         *
         * <code>int32 sample_rate = 2;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearSampleRate() {
            bitField0_ = (bitField0_ & ~0x00000002);
            sampleRate_ = 0;
            onChanged();
            return this;
        }

        private int framesPerBuffer_ ;
        /**
         * <pre>
         * Number of samples per channel in buffer.
         * </pre>
         *
         * <code>int32 frames_per_buffer = 3;</code>
         *
         * @return The framesPerBuffer.
         */
        @Override
        public int getFramesPerBuffer() {
            return framesPerBuffer_;
        }
        /**
         * <pre>
         * Number of samples per channel in buffer.
         * </pre>
         *
         * <code>int32 frames_per_buffer = 3;</code>
         *
         * @param value The framesPerBuffer to set.
         * @return This builder for chaining.
         */
        public Builder setFramesPerBuffer(int value) {

            // No range check is made; 0 is omitted on output just as an unset field would be.
            framesPerBuffer_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * Number of samples per channel in buffer.
         * </pre>
         *
         * <code>int32 frames_per_buffer = 3;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearFramesPerBuffer() {
            bitField0_ = (bitField0_ & ~0x00000004);
            framesPerBuffer_ = 0;
            onChanged();
            return this;
        }

        private boolean muteSource_ ;
        /**
         * <code>bool mute_source = 4;</code>
         *
         * @return The muteSource.
         */
        @Override
        public boolean getMuteSource() {
            return muteSource_;
        }
        /**
         * <code>bool mute_source = 4;</code>
         *
         * @param value The muteSource to set.
         * @return This builder for chaining.
         */
        public Builder setMuteSource(boolean value) {

            // Setting false still sets bit 0x8, but the field is omitted on output because false
            // is its default.
            muteSource_ = value;
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }
        /**
         * <code>bool mute_source = 4;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearMuteSource() {
            // Clears bit 0x8 and resets the flag, so the built message reads false.
            bitField0_ = (bitField0_ & ~0x00000008);
            muteSource_ = false;
            onChanged();
            return this;
        }
    }
    /**
     * Turns a value of the public interface type back into this class; null, or any other
     * implementation of that interface, is rejected by the precondition checks instead of failing
     * in the cast.
     */
    public static AudioCaptureOptions cast(com.teamdev.jxbrowser.media.AudioCaptureOptions publicType) {
        Preconditions.checkNotNull(publicType);
        Preconditions.checkArgument(publicType instanceof AudioCaptureOptions);
        return (AudioCaptureOptions) publicType;
    }

    private static final AudioCaptureOptions DEFAULT_INSTANCE;
    static {
        // Shared, immutable empty message used as the Builder starting point and as the identity
        // check in toBuilder and mergeFrom.
        DEFAULT_INSTANCE = new AudioCaptureOptions();
    }

    public static AudioCaptureOptions getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final com.teamdev.jxbrowser.deps.com.google.protobuf.Parser<AudioCaptureOptions>
            PARSER = new com.teamdev.jxbrowser.deps.com.google.protobuf.AbstractParser<AudioCaptureOptions>() {
        @Override
        public AudioCaptureOptions parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Parsing reuses Builder.mergeFrom, so the wire rules live in one place.
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // Each failure path attaches whatever was read so far as the unfinished message,
                // so callers can inspect the partial result; I/O and uninitialized-message errors
                // are first turned into InvalidProtocolBufferException.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (java.io.IOException e) {
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            // buildPartial skips the initialization check, which would always pass for this type
            // anyway.
            return builder.buildPartial();
        }
    };

    public static com.teamdev.jxbrowser.deps.com.google.protobuf.Parser<AudioCaptureOptions> parser() {
        return PARSER;
    }

    @Override
    public com.teamdev.jxbrowser.deps.com.google.protobuf.Parser<AudioCaptureOptions> getParserForType() {
        return PARSER;
    }

    @Override
    public AudioCaptureOptions getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}
