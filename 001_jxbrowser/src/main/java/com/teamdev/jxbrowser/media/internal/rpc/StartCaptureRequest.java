/*
 * Holds an immutable protobuf message with two optional nested messages: a browser identifier in
 * field 1 and audio capture options in field 2. It also holds a mutable Builder that assembles the
 * message. Both the message and the Builder track presence in a bit mask, where 0x1 means
 * browser_id is set and 0x2 means options is set. Getters fall back to the nested type's default
 * instance, and has* methods read only the mask. Data enters through Builder setters and merges,
 * or through PARSER, which runs the Builder's tag loop and then buildPartial. Serialization, size,
 * equality and hashing all consult the same mask, so a value stored without its bit is ignored by
 * each of them.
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
import com.teamdev.jxbrowser.internal.rpc.BrowserId;
import com.teamdev.jxbrowser.internal.rpc.BrowserIdOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

/**
 * <pre>
 *  Starts capturing the audio from the given Browser.
 * </pre>
 *
 * Protobuf type {@code rpc.StartCaptureRequest}
 */
public final class StartCaptureRequest extends
        GeneratedMessage implements
        // @@protoc_insertion_point(message_implements:rpc.StartCaptureRequest)
        StartCaptureRequestOrBuilder {
    private static final long serialVersionUID = 0L;
    static {
        // Runs at class load and checks that the protobuf runtime on the classpath matches the
        // major, minor and patch level declared here; a mismatch throws and class initialization
        // fails.
        RuntimeVersion.validateProtobufGencodeVersion(
                RuntimeVersion.RuntimeDomain.PUBLIC,
                /* major= */ 4,
                /* minor= */ 36,
                /* patch= */ 0,
                /* suffix= */ "",
                "StartCaptureRequest");
    }
    // Use StartCaptureRequest.newBuilder() to construct.
    private StartCaptureRequest(GeneratedMessage.Builder<?> builder) {
        // Nothing is copied here except what the superclass takes from the builder; buildPartial0
        // fills browserId_, options_ and bitField0_ after construction.
        super(builder);
    }
    /**
     * Used for DEFAULT_INSTANCE: both fields stay null and the mask stays zero, so every has*
     * method reports false.
     */
    private StartCaptureRequest() {
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        // Both this static accessor and getDescriptorForType return the descriptor held in
        // AudioProto, which hashCode also mixes in first.
        return AudioProto.internal_static_rpc_StartCaptureRequest_descriptor;
    }

    @Override
    public Descriptors.Descriptor getDescriptorForType() {
        return AudioProto.internal_static_rpc_StartCaptureRequest_descriptor;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        // Binds the reflective field accessors to this class and its Builder the first time they
        // are needed.
        return AudioProto.internal_static_rpc_StartCaptureRequest_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        StartCaptureRequest.class, StartCaptureRequest.Builder.class);
    }

    /**
     * Presence mask for this message. Bit 0x1 marks browser_id and bit 0x2 marks options. It is
     * not final because buildPartial0 writes it after the constructor returns.
     */
    private int bitField0_;
    /**
     * Field numbers also define the wire tags: (number << 3) | 2 for a length-delimited message
     * gives 10 for field 1 and 18 for field 2, as matched in the Builder's parse loop.
     */
    public static final int BROWSER_ID_FIELD_NUMBER = 1;
    /**
     * Null when the field was never set; the getters substitute the default instance.
     */
    private BrowserId browserId_;

    /**
     * <pre>
     *  Browser ID to start capturing audio for
     * </pre>
     *
     * <code>.rpc.BrowserId browser_id = 1;</code>
     * @return Whether the browserId field is set.
     */
    @Override
    public boolean hasBrowserId() {
        // Presence comes from the mask, not from nullness, so a field explicitly set to an empty
        // BrowserId still reports true.
        return ((bitField0_ & 0x00000001) != 0);
    }

    /**
     * <pre>
     *  Browser ID to start capturing audio for
     * </pre>
     *
     * <code>.rpc.BrowserId browser_id = 1;</code>
     * @return The browserId.
     */
    @Override
    public BrowserId getBrowserId() {
        // Never returns null. An unset field yields the shared default instance, so only
        // hasBrowserId tells "unset" apart from "set to an empty value".
        return browserId_ == null ? BrowserId.getDefaultInstance() : browserId_;
    }

    /**
     * <pre>
     *  Browser ID to start capturing audio for
     * </pre>
     *
     * <code>.rpc.BrowserId browser_id = 1;</code>
     */
    @Override
    public BrowserIdOrBuilder getBrowserIdOrBuilder() {
        // An immutable message keeps no nested builder, so the stored message itself serves as the
        // read-only view.
        return browserId_ == null ? BrowserId.getDefaultInstance() : browserId_;
    }

    public static final int OPTIONS_FIELD_NUMBER = 2;
    private AudioCaptureOptions options_;

    /**
     * <code>.rpc.AudioCaptureOptions options = 2;</code>
     * @return Whether the options field is set.
     */
    @Override
    public boolean hasOptions() {
        // Same scheme as hasBrowserId, using bit 0x2.
        return ((bitField0_ & 0x00000002) != 0);
    }

    /**
     * <code>.rpc.AudioCaptureOptions options = 2;</code>
     * @return The options.
     */
    @Override
    public AudioCaptureOptions getOptions() {
        // Returns the default AudioCaptureOptions when unset, never null.
        return options_ == null ? AudioCaptureOptions.getDefaultInstance() : options_;
    }

    /**
     * <code>.rpc.AudioCaptureOptions options = 2;</code>
     */
    @Override
    public AudioCaptureOptionsOrBuilder getOptionsOrBuilder() {
        return options_ == null ? AudioCaptureOptions.getDefaultInstance() : options_;
    }

    /**
     * Cache for isInitialized: -1 means not yet computed, 1 means true and 0 means false.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // This message declares no required fields and no nested checks, so the first call always
        // caches 1 and the false branch is never reached.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Writes only fields whose bit is set, in field-number order, each as a length-prefixed
        // nested message. Unknown fields are appended last so that data read from a wider schema
        // survives a round trip.
        if (((bitField0_ & 0x00000001) != 0)) {
            output.writeMessage(1, getBrowserId());
        }
        if (((bitField0_ & 0x00000002) != 0)) {
            output.writeMessage(2, getOptions());
        }
        getUnknownFields().writeTo(output);
    }

    /**
     * Must test exactly the same bits as writeTo, or the reported size would disagree with the
     * written bytes. computeMessageSize counts the tag, the length prefix and the body: a
     * BrowserId body of 2 bytes costs 1 + 1 + 2 = 4.
     */
    private int computeSerializedSize_0() {
        int size = 0;
        if (((bitField0_ & 0x00000001) != 0)) {
            size += CodedOutputStream.computeMessageSize(1, getBrowserId());
        }
        if (((bitField0_ & 0x00000002) != 0)) {
            size += CodedOutputStream.computeMessageSize(2, getOptions());
        }
        return size;
    }

    @Override
    public int getSerializedSize() {
        // -1 marks "not computed". Caching is sound because the message cannot change after it is
        // built.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        size += computeSerializedSize_0();
        // Unknown fields are counted so the size matches what writeTo emits.
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof StartCaptureRequest)) {
            // Any other type is handed to the superclass's general descriptor-and-fields
            // comparison.
            return super.equals(obj);
        }
        StartCaptureRequest other = (StartCaptureRequest) obj;

        // Presence must match before values are compared, so an unset field never equals a field
        // set to its default value.
        if (hasBrowserId() != other.hasBrowserId()) return false;
        if (hasBrowserId()) {
            if (!getBrowserId()
                    .equals(other.getBrowserId())) return false;
        }
        if (hasOptions() != other.hasOptions()) return false;
        if (hasOptions()) {
            if (!getOptions()
                    .equals(other.getOptions())) return false;
        }
        // Unrecognized fields take part in equality, so two messages that differ only in unknown
        // data are unequal.
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Zero means "not computed". A real hash of zero is simply recomputed on each call, with
        // the same result.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        // The field number is mixed in before each value, so an equal value in a different field
        // changes the hash. With no fields set, the result is 29 * (19 * 41 + descriptorHash) +
        // unknownFieldsHash.
        hash = (19 * hash) + getDescriptor().hashCode();
        if (hasBrowserId()) {
            hash = (37 * hash) + BROWSER_ID_FIELD_NUMBER;
            hash = (53 * hash) + getBrowserId().hashCode();
        }
        if (hasOptions()) {
            hash = (37 * hash) + OPTIONS_FIELD_NUMBER;
            hash = (53 * hash) + getOptions().hashCode();
        }
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    public static StartCaptureRequest parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        // Each byte-based overload delegates to PARSER and reports malformed input as
        // InvalidProtocolBufferException.
        return PARSER.parseFrom(data);
    }

    public static StartCaptureRequest parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static StartCaptureRequest parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static StartCaptureRequest parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static StartCaptureRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static StartCaptureRequest parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static StartCaptureRequest parseFrom(InputStream input)
            throws IOException {
        // Stream overloads go through parseWithIOException, so read failures surface as plain
        // IOException rather than a wrapped protobuf exception.
        return GeneratedMessage
                .parseWithIOException(PARSER, input);
    }

    public static StartCaptureRequest parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessage
                .parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static StartCaptureRequest parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix first and then exactly that many bytes, so several messages
        // can share one stream; it returns null if the stream is already at its end.
        return GeneratedMessage
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static StartCaptureRequest parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessage
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static StartCaptureRequest parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessage
                .parseWithIOException(PARSER, input);
    }

    public static StartCaptureRequest parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessage
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public StartCaptureRequest.Builder newBuilderForType() {
        // Delegates to newBuilder, which gives an empty Builder detached from any parent.
        return newBuilder();
    }
    public static StartCaptureRequest.Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static StartCaptureRequest.Builder newBuilder(StartCaptureRequest prototype) {
        // Copies only the fields that are set in the prototype, along with its unknown fields.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public StartCaptureRequest.Builder toBuilder() {
        // The default instance holds nothing, so its Builder skips the merge.
        return this == DEFAULT_INSTANCE
                ? new StartCaptureRequest.Builder() : new StartCaptureRequest.Builder().mergeFrom(this);
    }

    @Override
    protected StartCaptureRequest.Builder newBuilderForType(
            AbstractMessage.BuilderParent parent) {
        // Used when this message is nested in another builder; the parent link lets changes here
        // mark the enclosing builder as modified.
        StartCaptureRequest.Builder builder = new StartCaptureRequest.Builder(parent);
        return builder;
    }
    /**
     * <pre>
     *  Starts capturing the audio from the given Browser.
     * </pre>
     *
     * Protobuf type {@code rpc.StartCaptureRequest}
     */
    public static final class Builder extends
            GeneratedMessage.Builder<StartCaptureRequest.Builder> implements
            // @@protoc_insertion_point(builder_implements:rpc.StartCaptureRequest)
            StartCaptureRequestOrBuilder {
        public static final Descriptors.Descriptor
        getDescriptor() {
            return AudioProto.internal_static_rpc_StartCaptureRequest_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return AudioProto.internal_static_rpc_StartCaptureRequest_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            StartCaptureRequest.class, StartCaptureRequest.Builder.class);
        }

        // Construct using com.teamdev.jxbrowser.media.internal.rpc.StartCaptureRequest.newBuilder()
        private Builder() {
            // Nested field builders are normally created on first demand; this forces them early
            // only when the library flag asks for it.
            maybeForceBuilderInitialization();
        }

        private Builder(
                BuilderParent parent) {
            // The parent given here is notified through onChanged whenever this Builder is
            // modified.
            super(parent);
            maybeForceBuilderInitialization();
        }
        private void maybeForceBuilderInitialization() {
            if (StartCaptureRequest.alwaysUseFieldBuilders) {
                internalGetBrowserIdFieldBuilder();
                internalGetOptionsFieldBuilder();
            }
        }
        @Override
        public StartCaptureRequest.Builder clear() {
            super.clear();
            // Resets the mask and both storage forms of each field. dispose detaches a nested
            // builder from this parent, so edits to an old reference no longer mark this Builder
            // dirty.
            bitField0_ = 0;
            browserId_ = null;
            if (browserIdBuilder_ != null) {
                browserIdBuilder_.dispose();
                browserIdBuilder_ = null;
            }
            options_ = null;
            if (optionsBuilder_ != null) {
                optionsBuilder_.dispose();
                optionsBuilder_ = null;
            }
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return AudioProto.internal_static_rpc_StartCaptureRequest_descriptor;
        }

        @Override
        public StartCaptureRequest getDefaultInstanceForType() {
            // Returns the immutable empty message, not a fresh Builder.
            return StartCaptureRequest.getDefaultInstance();
        }

        @Override
        public StartCaptureRequest build() {
            StartCaptureRequest result = buildPartial();
            // Cannot fail for this type because isInitialized always returns true, but build keeps
            // the check that other messages rely on.
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public StartCaptureRequest buildPartial() {
            StartCaptureRequest result = new StartCaptureRequest(this);
            // An empty mask skips the copy, so building a fresh Builder yields a message equal to
            // the default instance.
            if (bitField0_ != 0) { buildPartial0(result); }
            onBuilt();
            return result;
        }

        private void buildPartial0(StartCaptureRequest result) {
            // Copies only flagged fields, taking the value from a nested builder when one exists,
            // because browserId_ or options_ is then null. For example, a Builder mask of 0x2
            // copies only options, and the result's mask becomes 0x2.
            int from_bitField0_ = bitField0_;
            int to_bitField0_ = 0;
            if (((from_bitField0_ & 0x00000001) != 0)) {
                result.browserId_ = browserIdBuilder_ == null
                        ? browserId_ : browserIdBuilder_.build();
                to_bitField0_ |= 0x00000001;
            }
            if (((from_bitField0_ & 0x00000002) != 0)) {
                result.options_ = optionsBuilder_ == null
                        ? options_ : optionsBuilder_.build();
                to_bitField0_ |= 0x00000002;
            }
            // OR-ing into the new message's zero mask leaves it equal to the copied bits.
            result.bitField0_ |= to_bitField0_;
        }

        @Override
        public StartCaptureRequest.Builder mergeFrom(Message other) {
            // Messages of another type are merged reflectively by the superclass, field by field
            // through descriptors.
            if (other instanceof StartCaptureRequest) {
                return mergeFrom((StartCaptureRequest)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public StartCaptureRequest.Builder mergeFrom(StartCaptureRequest other) {
            // An identity check against the default instance avoids a pointless merge and change
            // notification.
            if (other == StartCaptureRequest.getDefaultInstance()) return this;
            // Only fields that are set in other are merged. Nested messages are merged into the
            // existing value rather than replacing it.
            if (other.hasBrowserId()) {
                mergeBrowserId(other.getBrowserId());
            }
            if (other.hasOptions()) {
                mergeOptions(other.getOptions());
            }
            // Unknown fields from other are added to this Builder's own.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // With no required fields, a Builder is always complete enough to build.
            return true;
        }

        @Override
        public StartCaptureRequest.Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            Objects.requireNonNull(extensionRegistry);
            boolean done = false;
            try {
                while (!done) {
                    // readTag returns 0 at the end of input or at the current length limit, which
                    // ends the loop.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10: {
                            // Reads into the field builder, so a field that appears twice in the
                            // input is merged rather than overwritten. It also switches the field
                            // to its builder form.
                            input.readMessage(
                                    internalGetBrowserIdFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            // The presence bit is raised only after the nested read returns
                            // normally.
                            bitField0_ |= 0x00000001;
                            break;
                        } // case 10
                        case 18: {
                            input.readMessage(
                                    internalGetOptionsFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            bitField0_ |= 0x00000002;
                            break;
                        } // case 18
                        default: {
                            // Stores fields this schema does not know among the unknown fields. A
                            // false result signals an end-group tag, which also ends the loop.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // Rethrows a wrapped IOException in its plain form and otherwise rethrows the
                // protobuf exception itself.
                throw e.unwrapIOException();
            } finally {
                // Runs on success and on failure, so a parent builder learns of any partial
                // changes.
                onChanged();
            }
            return this;
        }
        /**
         * Builder-side presence mask with the same bit layout as the message. Setters, merges,
         * get*Builder and parsing set it; the clear methods reset it.
         */
        private int bitField0_;

        /**
         * Each nested field lives in exactly one of two forms. It starts as a plain value in
         * browserId_, and once a field builder exists, browserIdBuilder_ holds it and browserId_
         * is nulled.
         */
        private BrowserId browserId_;
        private SingleFieldBuilder<
                BrowserId, BrowserId.Builder, BrowserIdOrBuilder> browserIdBuilder_;

        /**
         * <pre>
         *  Browser ID to start capturing audio for
         * </pre>
         *
         * <code>.rpc.BrowserId browser_id = 1;</code>
         * @return Whether the browserId field is set.
         */
        public boolean hasBrowserId() {
            return ((bitField0_ & 0x00000001) != 0);
        }

        /**
         * <pre>
         *  Browser ID to start capturing audio for
         * </pre>
         *
         * <code>.rpc.BrowserId browser_id = 1;</code>
         * @return The browserId.
         */
        public BrowserId getBrowserId() {
            // With a field builder present, getMessage returns a message built from its current
            // state.
            if (browserIdBuilder_ == null) {
                return browserId_ == null ? BrowserId.getDefaultInstance() : browserId_;
            } else {
                return browserIdBuilder_.getMessage();
            }
        }

        /**
         * <pre>
         *  Browser ID to start capturing audio for
         * </pre>
         *
         * <code>.rpc.BrowserId browser_id = 1;</code>
         */
        public StartCaptureRequest.Builder setBrowserId(BrowserId value) {
            if (browserIdBuilder_ == null) {
                // Null is rejected before the plain value is stored.
                Objects.requireNonNull(value);
                browserId_ = value;
            } else {
                browserIdBuilder_.setMessage(value);
            }
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        /**
         * <pre>
         *  Browser ID to start capturing audio for
         * </pre>
         *
         * <code>.rpc.BrowserId browser_id = 1;</code>
         */
        public StartCaptureRequest.Builder setBrowserId(
                BrowserId.Builder builderForValue) {
            if (browserIdBuilder_ == null) {
                // The given builder is built at once, so later edits to it do not reach this
                // field.
                browserId_ = builderForValue.build();
            } else {
                browserIdBuilder_.setMessage(builderForValue.build());
            }
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        /**
         * <pre>
         *  Browser ID to start capturing audio for
         * </pre>
         *
         * <code>.rpc.BrowserId browser_id = 1;</code>
         */
        public StartCaptureRequest.Builder mergeBrowserId(BrowserId value) {
            // If a non-default value is already set, the fields of value are merged into it
            // through getBrowserIdBuilder. Otherwise value simply replaces the stored one; for
            // example, on an unset field value is stored as is.
            if (browserIdBuilder_ == null) {
                if (((bitField0_ & 0x00000001) != 0) &&
                        browserId_ != null &&
                        browserId_ != BrowserId.getDefaultInstance()) {
                    getBrowserIdBuilder().mergeFrom(value);
                } else {
                    browserId_ = value;
                }
            } else {
                browserIdBuilder_.mergeFrom(value);
            }
            // After a merge through getBrowserIdBuilder, browserId_ is null because storage has
            // moved into the field builder; that path already set the bit itself.
            if (browserId_ != null) {
                bitField0_ |= 0x00000001;
                onChanged();
            }
            return this;
        }

        /**
         * <pre>
         *  Browser ID to start capturing audio for
         * </pre>
         *
         * <code>.rpc.BrowserId browser_id = 1;</code>
         */
        public StartCaptureRequest.Builder clearBrowserId() {
            // Drops both storage forms and the presence bit, leaving the field unset.
            bitField0_ = (bitField0_ & ~0x00000001);
            browserId_ = null;
            if (browserIdBuilder_ != null) {
                browserIdBuilder_.dispose();
                browserIdBuilder_ = null;
            }
            onChanged();
            return this;
        }

        /**
         * <pre>
         *  Browser ID to start capturing audio for
         * </pre>
         *
         * <code>.rpc.BrowserId browser_id = 1;</code>
         */
        public BrowserId.Builder getBrowserIdBuilder() {
            // Asking for the nested builder marks the field present even if it is never edited, so
            // it will be written as an empty message.
            bitField0_ |= 0x00000001;
            onChanged();
            return internalGetBrowserIdFieldBuilder().getBuilder();
        }

        /**
         * <pre>
         *  Browser ID to start capturing audio for
         * </pre>
         *
         * <code>.rpc.BrowserId browser_id = 1;</code>
         */
        public BrowserIdOrBuilder getBrowserIdOrBuilder() {
            // Returns the live builder view when one exists, which avoids building a message just
            // to read it.
            if (browserIdBuilder_ != null) {
                return browserIdBuilder_.getMessageOrBuilder();
            } else {
                return browserId_ == null ?
                        BrowserId.getDefaultInstance() : browserId_;
            }
        }

        /**
         * <pre>
         *  Browser ID to start capturing audio for
         * </pre>
         *
         * <code>.rpc.BrowserId browser_id = 1;</code>
         */
        private SingleFieldBuilder<
                BrowserId, BrowserId.Builder, BrowserIdOrBuilder>
        internalGetBrowserIdFieldBuilder() {
            // Seeds the field builder with the current value and with this Builder as parent,
            // passing the current clean state. browserId_ is then nulled so the field builder is
            // the only source of the value.
            if (browserIdBuilder_ == null) {
                browserIdBuilder_ = new SingleFieldBuilder<>(
                        getBrowserId(),
                        getParentForChildren(),
                        isClean());
                browserId_ = null;
            }
            return browserIdBuilder_;
        }

        /**
         * Same two-form storage as browserId_, using bit 0x2.
         */
        private AudioCaptureOptions options_;
        private SingleFieldBuilder<
                AudioCaptureOptions, AudioCaptureOptions.Builder, AudioCaptureOptionsOrBuilder> optionsBuilder_;

        /**
         * <code>.rpc.AudioCaptureOptions options = 2;</code>
         * @return Whether the options field is set.
         */
        public boolean hasOptions() {
            return ((bitField0_ & 0x00000002) != 0);
        }

        /**
         * <code>.rpc.AudioCaptureOptions options = 2;</code>
         * @return The options.
         */
        public AudioCaptureOptions getOptions() {
            // Reads the field builder first, then the plain value, then falls back to the default
            // instance.
            if (optionsBuilder_ == null) {
                return options_ == null ? AudioCaptureOptions.getDefaultInstance() : options_;
            } else {
                return optionsBuilder_.getMessage();
            }
        }

        /**
         * <code>.rpc.AudioCaptureOptions options = 2;</code>
         */
        public StartCaptureRequest.Builder setOptions(AudioCaptureOptions value) {
            if (optionsBuilder_ == null) {
                // Null is rejected before the plain value is stored.
                Objects.requireNonNull(value);
                options_ = value;
            } else {
                optionsBuilder_.setMessage(value);
            }
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        /**
         * <code>.rpc.AudioCaptureOptions options = 2;</code>
         */
        public StartCaptureRequest.Builder setOptions(
                AudioCaptureOptions.Builder builderForValue) {
            if (optionsBuilder_ == null) {
                // Built immediately, so later edits to builderForValue are not seen here.
                options_ = builderForValue.build();
            } else {
                optionsBuilder_.setMessage(builderForValue.build());
            }
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        /**
         * <code>.rpc.AudioCaptureOptions options = 2;</code>
         */
        public StartCaptureRequest.Builder mergeOptions(AudioCaptureOptions value) {
            // Merges into an existing non-default value, and otherwise replaces it, exactly as
            // mergeBrowserId does.
            if (optionsBuilder_ == null) {
                if (((bitField0_ & 0x00000002) != 0) &&
                        options_ != null &&
                        options_ != AudioCaptureOptions.getDefaultInstance()) {
                    getOptionsBuilder().mergeFrom(value);
                } else {
                    options_ = value;
                }
            } else {
                optionsBuilder_.mergeFrom(value);
            }
            // When the merge went through getOptionsBuilder, options_ is already null; that call
            // set the bit itself.
            if (options_ != null) {
                bitField0_ |= 0x00000002;
                onChanged();
            }
            return this;
        }

        /**
         * <code>.rpc.AudioCaptureOptions options = 2;</code>
         */
        public StartCaptureRequest.Builder clearOptions() {
            // Unsets options in the mask and in both storage forms.
            bitField0_ = (bitField0_ & ~0x00000002);
            options_ = null;
            if (optionsBuilder_ != null) {
                optionsBuilder_.dispose();
                optionsBuilder_ = null;
            }
            onChanged();
            return this;
        }

        /**
         * <code>.rpc.AudioCaptureOptions options = 2;</code>
         */
        public AudioCaptureOptions.Builder getOptionsBuilder() {
            // Marks options present even if the returned builder is never changed.
            bitField0_ |= 0x00000002;
            onChanged();
            return internalGetOptionsFieldBuilder().getBuilder();
        }

        /**
         * <code>.rpc.AudioCaptureOptions options = 2;</code>
         */
        public AudioCaptureOptionsOrBuilder getOptionsOrBuilder() {
            // Prefers the live builder view over building a message.
            if (optionsBuilder_ != null) {
                return optionsBuilder_.getMessageOrBuilder();
            } else {
                return options_ == null ?
                        AudioCaptureOptions.getDefaultInstance() : options_;
            }
        }

        /**
         * <code>.rpc.AudioCaptureOptions options = 2;</code>
         */
        private SingleFieldBuilder<
                AudioCaptureOptions, AudioCaptureOptions.Builder, AudioCaptureOptionsOrBuilder>
        internalGetOptionsFieldBuilder() {
            if (optionsBuilder_ == null) {
                // Lazily creates the field builder from the current value, then nulls options_ so
                // only one form holds the data.
                optionsBuilder_ = new SingleFieldBuilder<>(
                        getOptions(),
                        getParentForChildren(),
                        isClean());
                options_ = null;
            }
            return optionsBuilder_;
        }

        // @@protoc_insertion_point(builder_scope:rpc.StartCaptureRequest)
    }

    // @@protoc_insertion_point(class_scope:rpc.StartCaptureRequest)
    private static final StartCaptureRequest DEFAULT_INSTANCE;
    static {
        // The shared empty message used by newBuilder, toBuilder and mergeFrom's identity check.
        DEFAULT_INSTANCE = new StartCaptureRequest();
    }

    public static StartCaptureRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Turns raw input into a message through a fresh Builder's mergeFrom. Each failure is
     * converted to InvalidProtocolBufferException with the partially read message attached, so
     * callers can inspect what was decoded before the error.
     */
    private static final Parser<StartCaptureRequest>
            PARSER = new AbstractParser<StartCaptureRequest>() {
        @Override
        public StartCaptureRequest parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            StartCaptureRequest.Builder builder = StartCaptureRequest.newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            // Uses buildPartial rather than build, so no completeness check runs after a
            // successful read.
            return builder.buildPartial();
        }
    };

    public static Parser<StartCaptureRequest> parser() {
        // Exposes the same singleton parser that every parseFrom overload uses.
        return PARSER;
    }

    @Override
    public Parser<StartCaptureRequest> getParserForType() {
        // Lets generic protobuf code parse this type without knowing its class.
        return PARSER;
    }

    @Override
    public StartCaptureRequest getDefaultInstanceForType() {
        // Gives the same shared instance as getDefaultInstance.
        return DEFAULT_INSTANCE;
    }

}
