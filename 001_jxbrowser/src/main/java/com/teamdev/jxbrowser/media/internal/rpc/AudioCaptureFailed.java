/*
 * Holds the report that an audio capture session failed, as a protobuf message with an optional
 * nested session id (field 1) and an error text (field 2), and is also the implementation behind
 * the public media event interface of the same name. The nested Builder collects values, marks
 * each set field in a bit mask, and copies the marked ones into a new message in buildPartial.
 * Bytes come in through PARSER, which feeds a fresh Builder through its tag-reading mergeFrom
 * loop, and go out through writeTo, whose length getSerializedSize computes and caches. The error
 * text is held as either a String or a UTF-8 ByteString, and each getter converts it on first
 * request and caches the other form in the same field.
 */
package com.teamdev.jxbrowser.media.internal.rpc;

import com.teamdev.jxbrowser.deps.com.google.protobuf.AbstractMessage;
import com.teamdev.jxbrowser.deps.com.google.protobuf.AbstractParser;
import com.teamdev.jxbrowser.deps.com.google.protobuf.ByteString;
import com.teamdev.jxbrowser.deps.com.google.protobuf.CodedInputStream;
import com.teamdev.jxbrowser.deps.com.google.protobuf.CodedOutputStream;
import com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors;
import com.teamdev.jxbrowser.deps.com.google.protobuf.ExtensionRegistryLite;
import com.teamdev.jxbrowser.deps.com.google.protobuf.GeneratedMessage;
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
import java.util.Objects;

/**
 * Protobuf type {@code rpc.AudioCaptureFailed}
 */
public final class AudioCaptureFailed extends
        GeneratedMessage implements
        // @@protoc_insertion_point(message_implements:rpc.AudioCaptureFailed)
        com.teamdev.jxbrowser.media.event.AudioCaptureFailed,
        AudioCaptureFailedOrBuilder {
    private static final long serialVersionUID = 0L;

    // Use AudioCaptureFailed.newBuilder() to construct.
    private AudioCaptureFailed(GeneratedMessage.Builder<?> builder) {
        // Only the superclass state is set here; buildPartial0 assigns the field values right
        // after this constructor returns, and any field it skips keeps its initializer value.
        super(builder);
    }

    private AudioCaptureFailed() {
        // Used only for DEFAULT_INSTANCE, so the default message has no session id and an empty
        // error text.
        errorMessage_ = "";
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        // The descriptor comes from the shared AudioProto file descriptor, so every message and
        // builder of this type reports the same instance.
        return AudioProto.internal_static_rpc_AudioCaptureFailed_descriptor;
    }

    @Override
    public Descriptors.Descriptor getDescriptorForType() {
        return AudioProto.internal_static_rpc_AudioCaptureFailed_descriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        // The accessor table is filled on first use and links the descriptor's fields to this
        // class and its Builder for reflective field access.
        return AudioProto.internal_static_rpc_AudioCaptureFailed_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        AudioCaptureFailed.class, Builder.class);
    }

    /**
     * Bit 0x1 records whether session_id was set; the error text has no presence bit in the
     * message and counts as set only when it is non-empty.
     */
    private int bitField0_;
    public static final int SESSION_ID_FIELD_NUMBER = 1;
    private AudioCaptureSessionId sessionId_;

    /**
     * <code>.rpc.AudioCaptureSessionId session_id = 1;</code>
     *
     * @return Whether the sessionId field is set.
     */
    @Override
    public boolean hasSessionId() {
        // Presence depends only on the bit, so an explicitly set default session id still reports
        // true and is still written by writeTo.
        return ((bitField0_ & 0x00000001) != 0);
    }

    /**
     * <code>.rpc.AudioCaptureSessionId session_id = 1;</code>
     *
     * @return The sessionId.
     */
    @Override
    public AudioCaptureSessionId getSessionId() {
        // Never returns null: an unset field reads as the shared default AudioCaptureSessionId.
        return sessionId_ == null ? AudioCaptureSessionId.getDefaultInstance()
                : sessionId_;
    }

    /**
     * <code>.rpc.AudioCaptureSessionId session_id = 1;</code>
     */
    @Override
    public AudioCaptureSessionIdOrBuilder getSessionIdOrBuilder() {
        return sessionId_ == null ? AudioCaptureSessionId.getDefaultInstance()
                : sessionId_;
    }

    public static final int ERROR_MESSAGE_FIELD_NUMBER = 2;
    @SuppressWarnings("serial")
    private volatile Object errorMessage_ = "";

    /**
     * <code>string error_message = 2;</code>
     *
     * @return The errorMessage.
     */
    @Override
    public String getErrorMessage() {
        // The field is read once into a local so the type check and the cast act on the same
        // object even if another thread swaps the cached form meanwhile.
        Object ref = errorMessage_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            // A ByteString in this field is decoded as UTF-8 and the String replaces it, so later
            // calls skip the decoding.
            String s = bs.toStringUtf8();
            errorMessage_ = s;
            return s;
        }
    }

    /**
     * <code>string error_message = 2;</code>
     *
     * @return The bytes for errorMessage.
     */
    @Override
    public ByteString getErrorMessageBytes() {
        Object ref = errorMessage_;
        if (ref instanceof String) {
            // The String is encoded once and the ByteString is cached in its place;
            // getErrorMessage will decode it back if asked for text again.
            ByteString b = ByteString.copyFromUtf8((String) ref);
            errorMessage_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Memo for isInitialized: -1 means not yet computed, 1 means initialized, 0 means not
     * initialized.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        // This type has no required fields, so the first call stores 1 and every check reports
        // true.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Field order on the wire follows field numbers: session id first, then error text, then
        // any unknown fields kept from parsing.
        if (((bitField0_ & 0x00000001) != 0)) {
            output.writeMessage(1, getSessionId());
        }
        // An empty error text is skipped entirely, which is why a parsed message cannot tell an
        // empty text from an absent one.
        if (!GeneratedMessage.isStringEmpty(errorMessage_)) {
            GeneratedMessage.writeString(output, 2, errorMessage_);
        }
        getUnknownFields().writeTo(output);
    }

    /**
     * Sums the sizes of the known fields only; getSerializedSize adds the unknown fields on top.
     */
    private int computeSerializedSize_0() {
        int size = 0;
        if (((bitField0_ & 0x00000001) != 0)) {
            size += CodedOutputStream.computeMessageSize(1, getSessionId());
        }
        if (!GeneratedMessage.isStringEmpty(errorMessage_)) {
            size += GeneratedMessage.computeStringSize(2, errorMessage_);
        }
        return size;
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize starts at -1; once computed the size is reused, which is sound because a
        // built message's fields do not change.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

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
        if (!(obj instanceof AudioCaptureFailed)) {
            // A message of another class is left to the superclass comparison rather than being
            // treated as unequal outright.
            return super.equals(obj);
        }
        AudioCaptureFailed other = (AudioCaptureFailed) obj;

        // Presence is compared before values, so an unset session id differs from a set default
        // one even though both read as the default instance.
        if (hasSessionId() != other.hasSessionId()) {
            return false;
        }
        if (hasSessionId()) {
            if (!getSessionId()
                    .equals(other.getSessionId())) {
                return false;
            }
        }
        // Text is compared through getErrorMessage, so two messages whose text is cached as String
        // in one and ByteString in the other still compare equal.
        if (!getErrorMessage()
                .equals(other.getErrorMessage())) {
            return false;
        }
        if (!getUnknownFields().equals(other.getUnknownFields())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A hash of 0 means not yet computed; a result that happens to be 0 is recomputed on each
        // call but stays correct.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        // Mixing in the descriptor's hash keeps messages of different types with equal field
        // values from sharing a hash.
        hash = (19 * hash) + getDescriptor().hashCode();
        if (hasSessionId()) {
            // The field number is mixed in before the value, and only when the session id is
            // present, matching the presence rule used by equals.
            hash = (37 * hash) + SESSION_ID_FIELD_NUMBER;
            hash = (53 * hash) + getSessionId()
                    .hashCode();
        }
        // The error text is always mixed in, even when empty, because equals always compares it.
        hash = (37 * hash) + ERROR_MESSAGE_FIELD_NUMBER;
        hash = (53 * hash) + getErrorMessage().hashCode();
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    public static AudioCaptureFailed parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        // Every byte-based overload hands the whole input to PARSER, which returns a message even
        // without a build() check and throws InvalidProtocolBufferException on malformed data.
        return PARSER.parseFrom(data);
    }

    public static AudioCaptureFailed parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static AudioCaptureFailed parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static AudioCaptureFailed parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static AudioCaptureFailed parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static AudioCaptureFailed parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static AudioCaptureFailed parseFrom(InputStream input)
            throws IOException {
        // parseWithIOException lets stream read failures surface as IOException instead of
        // wrapping them as protocol errors.
        return GeneratedMessage
                .parseWithIOException(PARSER, input);
    }

    public static AudioCaptureFailed parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessage
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static AudioCaptureFailed parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix first and then exactly that many bytes, so several messages
        // can be read one after another from the same stream.
        return GeneratedMessage
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static AudioCaptureFailed parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessage
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static AudioCaptureFailed parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessage
                .parseWithIOException(PARSER, input);
    }

    public static AudioCaptureFailed parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessage
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder() {
        // toBuilder on the default instance returns a fresh empty Builder without copying
        // anything.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(AudioCaptureFailed prototype) {
        // Starts empty and merges the prototype in, so only the prototype's set session id and
        // non-empty text are copied.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // Comparing by identity with DEFAULT_INSTANCE avoids a pointless merge of an empty
        // message.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
            AbstractMessage.BuilderParent parent) {
        // The parent receives change notifications when this builder is nested inside another
        // builder.
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * Protobuf type {@code rpc.AudioCaptureFailed}
     */
    public static final class Builder extends
            GeneratedMessage.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:rpc.AudioCaptureFailed)
            AudioCaptureFailedOrBuilder {
        public static final Descriptors.Descriptor
        getDescriptor() {
            return AudioProto.internal_static_rpc_AudioCaptureFailed_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return AudioProto.internal_static_rpc_AudioCaptureFailed_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            AudioCaptureFailed.class, Builder.class);
        }

        // Construct using AudioCaptureFailed.newBuilder()
        private Builder() {
            // No parent is attached, so changes made through this builder notify nobody.
            maybeForceBuilderInitialization();
        }

        private Builder(AbstractMessage.BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
            // When the library flag is on, the nested field builder is created at once so the
            // builder-backed code paths are used from the start.
            if (GeneratedMessage.alwaysUseFieldBuilders) {
                internalGetSessionIdFieldBuilder();
            }
        }

        @Override
        public Builder clear() {
            super.clear();
            // Clearing the bits means buildPartial copies nothing until a field is set again.
            bitField0_ = 0;
            sessionId_ = null;
            if (sessionIdBuilder_ != null) {
                // The nested field builder is disposed so it stops forwarding change events to
                // this builder before being dropped.
                sessionIdBuilder_.dispose();
                sessionIdBuilder_ = null;
            }
            errorMessage_ = "";
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return AudioProto.internal_static_rpc_AudioCaptureFailed_descriptor;
        }

        @Override
        public AudioCaptureFailed getDefaultInstanceForType() {
            return AudioCaptureFailed.getDefaultInstance();
        }

        @Override
        public AudioCaptureFailed build() {
            // The isInitialized check cannot fail for this type, but build keeps the same contract
            // as other messages.
            AudioCaptureFailed result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public AudioCaptureFailed buildPartial() {
            AudioCaptureFailed result = new AudioCaptureFailed(this);
            // With no bits set every field keeps its default from the message's field
            // initializers, so the copy step is skipped.
            if (bitField0_ != 0) {
                buildPartial0(result);
            }
            // onBuilt marks the builder clean so that later edits notify the parent again.
            onBuilt();
            return result;
        }

        private void buildPartial0(AudioCaptureFailed result) {
            // The builder uses bit 0x1 for session id and 0x2 for the text, but only bit 0x1
            // carries over, because the message tracks presence only for the nested field.
            int from_bitField0_ = bitField0_;
            int to_bitField0_ = 0;
            if (((from_bitField0_ & 0x00000001) != 0)) {
                // The session id comes from whichever storage is active: the plain field, or a
                // build of the nested field builder once one exists.
                result.sessionId_ = sessionIdBuilder_ == null
                        ? sessionId_
                        : sessionIdBuilder_.build();
                to_bitField0_ |= 0x00000001;
            }
            if (((from_bitField0_ & 0x00000002) != 0)) {
                // The raw object, String or ByteString, is copied as is; the message converts it
                // lazily when read.
                result.errorMessage_ = errorMessage_;
            }
            result.bitField0_ |= to_bitField0_;
        }

        @Override
        public Builder mergeFrom(Message other) {
            // Only a message of this exact class takes the field-by-field path; anything else goes
            // through the superclass's descriptor-driven merge.
            if (other instanceof AudioCaptureFailed) {
                return mergeFrom((AudioCaptureFailed) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(AudioCaptureFailed other) {
            // Merging the default instance changes nothing, so it returns early without raising a
            // change event.
            if (other == AudioCaptureFailed.getDefaultInstance()) {
                return this;
            }
            if (other.hasSessionId()) {
                // A present session id is merged into the existing one rather than replacing it;
                // see mergeSessionId.
                mergeSessionId(other.getSessionId());
            }
            // Proto3 string rule: an empty incoming text does not overwrite a text already set
            // here.
            if (!other.getErrorMessage().isEmpty()) {
                errorMessage_ = other.errorMessage_;
                bitField0_ |= 0x00000002;
                onChanged();
            }
            mergeUnknownFields(other.getUnknownFields());
            // Unknown fields from the other message are merged in before the final change
            // notification.
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // No required fields exist, so a builder can always be built.
            return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // The registry must be non-null even though no extensions are read for this type.
            Objects.requireNonNull(extensionRegistry);
            boolean done = false;
            try {
                while (!done) {
                    // Each tag packs (field number << 3) | wire type, so 10 is field 1 with
                    // length-delimited type 2 (1 << 3 | 2) and 18 is field 2 with the same type (2
                    // << 3 | 2); a tag of 0 means the input has ended.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10: {
                            // Reading into the nested field builder merges into any session id
                            // already present, so a repeated field 1 on the wire combines its
                            // values instead of replacing them.
                            input.readMessage(
                                    internalGetSessionIdFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            bitField0_ |= 0x00000001;
                            break;
                        } // case 10
                        case 18: {
                            // The text is checked as valid UTF-8 while reading, and a malformed
                            // string makes the parse fail.
                            errorMessage_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000002;
                            break;
                        } // case 18
                        default: {
                            // Unrecognized tags are kept as unknown fields and written back later;
                            // a false return means an end-group tag was reached, which ends this
                            // message.
                            if (!super.parseUnknownField(
                                    input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // If the protocol exception wraps an underlying IOException, that IOException is
                // rethrown instead.
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing fails, so a parent builder learns about any fields
                // already merged.
                onChanged();
            }
            return this;
        }

        private int bitField0_;

        /**
         * While sessionIdBuilder_ is null this field holds the value; once the field builder
         * exists the value lives there and this field is null.
         */
        private AudioCaptureSessionId sessionId_;
        private SingleFieldBuilder<
                AudioCaptureSessionId, AudioCaptureSessionId.Builder,
                AudioCaptureSessionIdOrBuilder
                > sessionIdBuilder_;

        /**
         * <code>.rpc.AudioCaptureSessionId session_id = 1;</code>
         *
         * @return Whether the sessionId field is set.
         */
        public boolean hasSessionId() {
            return ((bitField0_ & 0x00000001) != 0);
        }

        /**
         * <code>.rpc.AudioCaptureSessionId session_id = 1;</code>
         *
         * @return The sessionId.
         */
        public AudioCaptureSessionId getSessionId() {
            // Reads from whichever of the two storages is active; an unset value reads as the
            // default instance, never null.
            if (sessionIdBuilder_ == null) {
                return sessionId_ == null
                        ? AudioCaptureSessionId
                        .getDefaultInstance()
                        : sessionId_;
            } else {
                return sessionIdBuilder_.getMessage();
            }
        }

        /**
         * <code>.rpc.AudioCaptureSessionId session_id = 1;</code>
         */
        public Builder setSessionId(
                AudioCaptureSessionId value) {
            if (sessionIdBuilder_ == null) {
                // Null is rejected only on this path; with a field builder active the check is
                // left to setMessage.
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
                // The passed builder is built now, so later edits to it do not reach this message.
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
        public Builder mergeSessionId(
                AudioCaptureSessionId value) {
            if (sessionIdBuilder_ == null) {
                // A real value already set here is merged field by field; an unset, null or
                // default value is simply replaced by the incoming one.
                if (((bitField0_ & 0x00000001) != 0)
                        && sessionId_ != null
                        && sessionId_ != AudioCaptureSessionId
                        .getDefaultInstance()) {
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
            // Dropping the bit and both storages returns the field to its unset state, where it
            // reads as the default instance again.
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
            // Asking for the nested builder marks the field present even if nothing is changed
            // through it, so the built message will write an (empty) session id.
            bitField0_ |= 0x00000001;
            onChanged();
            // Switches the field to builder-backed storage for the rest of this builder's life or
            // until it is cleared.
            return internalGetSessionIdFieldBuilder().getBuilder();
        }

        /**
         * <code>.rpc.AudioCaptureSessionId session_id = 1;</code>
         */
        public AudioCaptureSessionIdOrBuilder getSessionIdOrBuilder() {
            if (sessionIdBuilder_ != null) {
                // Returns the live nested builder when one exists, so the view reflects edits not
                // yet built.
                return sessionIdBuilder_.getMessageOrBuilder();
            } else {
                return sessionId_ == null
                        ? AudioCaptureSessionId.getDefaultInstance()
                        : sessionId_;
            }
        }

        /**
         * <code>.rpc.AudioCaptureSessionId session_id = 1;</code>
         */
        private SingleFieldBuilder<
                AudioCaptureSessionId, AudioCaptureSessionId.Builder,
                AudioCaptureSessionIdOrBuilder
                > internalGetSessionIdFieldBuilder() {
            if (sessionIdBuilder_ == null) {
                // The current value, possibly the default instance, seeds the field builder, which
                // then reports its changes to this builder through the parent link.
                sessionIdBuilder_ = new SingleFieldBuilder<>(
                        getSessionId(),
                        getParentForChildren(),
                        isClean());
                // Clears the plain field so the field builder is the only holder of the value.
                sessionId_ = null;
            }
            return sessionIdBuilder_;
        }

        /**
         * Holds a String or a ByteString in the same way as the message's field, but without
         * volatile because a builder is not meant to be shared.
         */
        private Object errorMessage_ = "";

        /**
         * <code>string error_message = 2;</code>
         *
         * @return The errorMessage.
         */
        public String getErrorMessage() {
            Object ref = errorMessage_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                errorMessage_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string error_message = 2;</code>
         *
         * @return The bytes for errorMessage.
         */
        public ByteString getErrorMessageBytes() {
            Object ref = errorMessage_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                errorMessage_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string error_message = 2;</code>
         *
         * @param value The errorMessage to set.
         * @return This builder for chaining.
         */
        public Builder setErrorMessage(
                String value) {
            // Null is rejected; an empty string is accepted and still sets bit 0x2, though writeTo
            // will not output it.
            Objects.requireNonNull(value);
            errorMessage_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        /**
         * <code>string error_message = 2;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearErrorMessage() {
            // Takes the default message's text, which is empty, and clears the bit so buildPartial
            // leaves the text at its default.
            errorMessage_ = getDefaultInstance().getErrorMessage();
            bitField0_ = (bitField0_ & ~0x00000002);
            onChanged();
            return this;
        }

        /**
         * <code>string error_message = 2;</code>
         *
         * @param value The bytes for errorMessage to set.
         * @return This builder for chaining.
         */
        public Builder setErrorMessageBytes(
                ByteString value) {
            Objects.requireNonNull(value);
            // Bytes that are not valid UTF-8 are rejected here, so a later UTF-8 decode in the
            // getters does not meet bad input.
            checkByteStringIsUtf8(value);
            errorMessage_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        // @@protoc_insertion_point(builder_scope:rpc.AudioCaptureFailed)
    }

    // @@protoc_insertion_point(class_scope:rpc.AudioCaptureFailed)
    private static final AudioCaptureFailed DEFAULT_INSTANCE;

    static {
        // Fails class initialization if the protobuf runtime in use is not compatible with the
        // version this class expects, before any instance is created.
        RuntimeVersion.validateProtobufGencodeVersion(
                RuntimeVersion.RuntimeDomain.PUBLIC,
                4,
                36,
                0,
                "",
                "AudioCaptureFailed");
        // Created after the check and before PARSER is initialized, so the parser's use of
        // newBuilder finds the default instance ready.
        DEFAULT_INSTANCE = new AudioCaptureFailed();
    }

    public static AudioCaptureFailed cast(
            com.teamdev.jxbrowser.media.event.AudioCaptureFailed publicType) {
        // Bridges from the public event interface to this implementation: the argument must be
        // non-null and an instance of this class before it is cast.
        Preconditions.checkNotNull(publicType);
        Preconditions.checkArgument(publicType instanceof AudioCaptureFailed);
        return (AudioCaptureFailed) publicType;
    }

    public static AudioCaptureFailed getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final Parser<AudioCaptureFailed>
            PARSER = new AbstractParser<AudioCaptureFailed>() {
        @Override
        public AudioCaptureFailed parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Each parse starts from a fresh empty builder, so no state is shared between parses.
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // Every failure path attaches what was read so far as a partial message, so
                // callers can inspect it from the exception.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException()
                        .setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            // buildPartial skips the initialization check; for this type the result is the same as
            // build.
            return builder.buildPartial();
        }
    };

    public static Parser<AudioCaptureFailed> parser() {
        return PARSER;
    }

    @Override
    public Parser<AudioCaptureFailed> getParserForType() {
        return PARSER;
    }

    @Override
    public AudioCaptureFailed getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }
}
