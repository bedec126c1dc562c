/*
 * Holds an immutable protobuf message that pairs an optional nested BrowserId with a session id
 * string, together with a mutable Builder that assembles it. Values come in through the Builder
 * setters or through PARSER, which runs Builder.mergeFrom over a CodedInputStream and then calls
 * buildPartial. They go out through writeTo and getSerializedSize, which must agree on which
 * fields are emitted. Bit 0x1 of bitField0_ tracks whether browser_id is present; session_id has
 * no presence bit in the message and is left off the wire when empty. The session id is stored
 * either as a String or as a UTF-8 ByteString and is converted lazily, caching whichever form was
 * last requested.
 */
package com.teamdev.jxbrowser.internal.rpc;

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

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

/**
 * <pre>
 * Identifies an audio capture session for a Browser.
 * </pre>
 *
 * Protobuf type {@code AudioCaptureSessionId}
 */
public final class AudioCaptureSessionId extends
        GeneratedMessage implements
        AudioCaptureSessionIdOrBuilder {
    private static final long serialVersionUID = 0L;

    static {
        // Checks at class load that the protobuf runtime accepts the version numbers given here; a
        // mismatch makes class initialization fail, so the type cannot be used at all rather than
        // misbehaving later.
        RuntimeVersion.validateProtobufGencodeVersion(
                RuntimeVersion.RuntimeDomain.PUBLIC,
                /* major= */4,
                /* minor= */36,
                /* patch= */0,
                /* suffix= */"",
                "AudioCaptureSessionId");
    }

    // Use AudioCaptureSessionId.newBuilder() to construct.
    private AudioCaptureSessionId(GeneratedMessage.Builder<?> builder) {
        // No field values are copied here; buildPartial0 assigns browserId_, sessionId_ and the
        // presence bit after this returns, so any field it skips keeps its declared default of
        // null or the empty string.
        super(builder);
    }

    /**
     * Used only to create DEFAULT_INSTANCE; browserId_ stays null, which getBrowserId turns into
     * BrowserId.getDefaultInstance().
     */
    private AudioCaptureSessionId() {
        sessionId_ = "";
    }

    /**
     * The message and its Builder share this static descriptor; hashCode mixes in its hash, so two
     * message types with identical field values still hash differently.
     */
    public static final Descriptors.Descriptor getDescriptor() {
        return IdentifiersProto.internal_static_AudioCaptureSessionId_descriptor;
    }

    @Override
    public Descriptors.Descriptor getDescriptorForType() {
        return IdentifiersProto.internal_static_AudioCaptureSessionId_descriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        // ensureFieldAccessorsInitialized binds the reflective accessors to this class and Builder
        // on first use, so reflection through the base class works without per-field code here.
        return IdentifiersProto.internal_static_AudioCaptureSessionId_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        AudioCaptureSessionId.class, AudioCaptureSessionId.Builder.class);
    }

    /**
     * Only bit 0x1, meaning browser_id is set, is used in the message; whether session_id counts
     * as present depends only on whether its string is empty.
     */
    private int bitField0_;
    public static final int BROWSER_ID_FIELD_NUMBER = 1;
    private BrowserId browserId_;

    /**
     * <pre>
     *Identifies the originating Browser of this session. 
     * </pre>
     *
     * <code>optional .BrowserId browser_id = 1;</code>
     *
     * @return Whether the browserId field is set.
     */
    @Override
    public boolean hasBrowserId() {
        // True only after the field was set, merged or parsed, even if its value equals the
        // default BrowserId.
        return ((bitField0_ & 0x00000001) != 0);
    }

    /**
     * <pre>
     *Identifies the originating Browser of this session. 
     * </pre>
     *
     * <code>optional .BrowserId browser_id = 1;</code>
     *
     * @return The browserId.
     */
    @Override
    public BrowserId getBrowserId() {
        // Never returns null: an unset field reads as BrowserId.getDefaultInstance(), so
        // hasBrowserId is the only way to tell an absent id from an empty one.
        return browserId_ == null ? BrowserId.getDefaultInstance() : browserId_;
    }

    /**
     * <pre>
     *Identifies the originating Browser of this session. 
     * </pre>
     *
     * <code>optional .BrowserId browser_id = 1;</code>
     */
    @Override
    public BrowserIdOrBuilder getBrowserIdOrBuilder() {
        // The message holds no nested builder, so this view is the same object getBrowserId
        // returns.
        return browserId_ == null ? BrowserId.getDefaultInstance() : browserId_;
    }

    public static final int SESSION_ID_FIELD_NUMBER = 2;
    /**
     * Holds either a String or a UTF-8 ByteString; volatile so a form cached by one thread in the
     * getters below is published whole, and because both forms encode the same text, a race only
     * repeats a conversion.
     */
    @SuppressWarnings("serial")
    private volatile Object sessionId_ = "";

    /**
     * <pre>
     *A string per audio request session. The string length may be zero.
     * </pre>
     *
     * <code>string session_id = 2;</code>
     *
     * @return The sessionId.
     */
    @Override
    public String getSessionId() {
        // Reads the field once into a local so the type check and the cast see the same object;
        // decoding replaces the ByteString with the String, so later calls return without decoding
        // again.
        Object ref = sessionId_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            sessionId_ = s;
            return s;
        }
    }

    /**
     * <pre>
     *A string per audio request session. The string length may be zero.
     * </pre>
     *
     * <code>string session_id = 2;</code>
     *
     * @return The bytes for sessionId.
     */
    @Override
    public ByteString getSessionIdBytes() {
        // Mirrors getSessionId: a String is encoded to UTF-8 once and the ByteString is cached, so
        // alternating calls to the two getters convert again whenever the other form was cached
        // last.
        Object ref = sessionId_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8((String) ref);
            sessionId_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Tri-state cache: -1 means not yet checked, 0 means known false and 1 means known true.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        // The shown code only ever stores 1 here, so the check always ends in true; the cache just
        // shortens later calls.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Field 1 is written whenever its presence bit is set, even for a default BrowserId, so an
        // explicitly set empty id still appears on the wire with a zero-length body.
        if (((bitField0_ & 0x00000001) != 0)) {
            output.writeMessage(1, getBrowserId());
        }
        // session_id uses implicit presence: an empty string is not written, so after a round trip
        // an empty id and an unset one cannot be told apart. Unknown fields kept from parsing are
        // written last, unchanged.
        if (!GeneratedMessage.isStringEmpty(sessionId_)) {
            GeneratedMessage.writeString(output, 2, sessionId_);
        }
        getUnknownFields().writeTo(output);
    }

    /**
     * Must test exactly the same conditions as writeTo; if the two diverge, the length prefix an
     * enclosing message writes for this one would not match the bytes that writeTo produces.
     */
    private int computeSerializedSize_0() {
        int __result_0 = 0;
        if (((bitField0_ & 0x00000001) != 0)) {
            __result_0 += CodedOutputStream.computeMessageSize(1, getBrowserId());
        }
        if (!GeneratedMessage.isStringEmpty(sessionId_)) {
            __result_0 += GeneratedMessage.computeStringSize(2, sessionId_);
        }
        return __result_0;
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize is -1 until the first computation; field values do not change after build,
        // so the cached size stays valid.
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
        // An object that is not an AudioCaptureSessionId is not rejected here but handed to the
        // base class comparison.
        if (!(obj instanceof AudioCaptureSessionId other)) {
            return super.equals(obj);
        }

        // Presence is compared first, so a set-but-default browser id and an unset one are unequal
        // even though both read as the default instance; session ids are compared as decoded
        // strings, so String and ByteString storage of the same text compare equal.
        if (hasBrowserId() != other.hasBrowserId()) return false;
        if (hasBrowserId()) {
            if (!getBrowserId()
                    .equals(other.getBrowserId())) return false;
        }
        if (!getSessionId()
                .equals(other.getSessionId())) return false;
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // A memoized 0 means not yet computed, so a message whose hash happens to be 0 is
        // recomputed on every call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Each included field mixes in its number with 37 and then its value with 53; browser_id
        // contributes only when set, matching equals, while session_id always does. For example,
        // an empty id gives hash = 37*hash + 2 and then 53*hash + 0, since "".hashCode() is 0.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        if (hasBrowserId()) {
            hash = (37 * hash) + BROWSER_ID_FIELD_NUMBER;
            hash = (53 * hash) + getBrowserId().hashCode();
        }
        hash = (37 * hash) + SESSION_ID_FIELD_NUMBER;
        hash = (53 * hash) + getSessionId().hashCode();
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    public static AudioCaptureSessionId parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        // Malformed input surfaces as InvalidProtocolBufferException from PARSER, which carries
        // whatever was read so far as the unfinished message.
        return PARSER.parseFrom(data);
    }

    public static AudioCaptureSessionId parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static AudioCaptureSessionId parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static AudioCaptureSessionId parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static AudioCaptureSessionId parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static AudioCaptureSessionId parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static AudioCaptureSessionId parseFrom(InputStream input)
            throws IOException {
        // parseWithIOException lets a real stream failure surface as IOException instead of
        // presenting it as a protocol error.
        return GeneratedMessage
                .parseWithIOException(PARSER, input);
    }

    public static AudioCaptureSessionId parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessage
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static AudioCaptureSessionId parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix and then exactly that many bytes, so several messages can
        // be read in turn from one stream; returns null when the stream is already at its end.
        return GeneratedMessage
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static AudioCaptureSessionId parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessage
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static AudioCaptureSessionId parseFrom(CodedInputStream input)
            throws IOException {
        return GeneratedMessage
                .parseWithIOException(PARSER, input);
    }

    public static AudioCaptureSessionId parseFrom(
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
        // The default instance takes the empty-builder branch of toBuilder, so a fresh builder
        // copies nothing.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(AudioCaptureSessionId prototype) {
        // Starts from an empty builder and merges the prototype in, which copies browser_id only
        // when it is set and session_id only when it is non-empty.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // The identity comparison skips the merge for the shared default instance, whose fields
        // already equal a new builder's.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        // The parent receives this builder's change notifications, so an enclosing message builder
        // notices edits made through the nested one.
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * <pre>
     * Identifies an audio capture session for a Browser.
     * </pre>
     *
     * Protobuf type {@code AudioCaptureSessionId}
     */
    public static final class Builder extends
            GeneratedMessage.Builder<Builder> implements
            AudioCaptureSessionIdOrBuilder {
        public static final Descriptors.Descriptor getDescriptor() {
            return IdentifiersProto.internal_static_AudioCaptureSessionId_descriptor;
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return IdentifiersProto.internal_static_AudioCaptureSessionId_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            AudioCaptureSessionId.class, Builder.class);
        }

        // Construct using com.teamdev.jxbrowser.internal.rpc.AudioCaptureSessionId.newBuilder()
        private Builder() {
            // maybeForceBuilderInitialization creates the nested BrowserId builder eagerly only
            // when alwaysUseFieldBuilders is on; otherwise it is created on the first
            // getBrowserIdBuilder call or when field 1 is parsed.
            maybeForceBuilderInitialization();
        }

        private Builder(
                BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
            if (GeneratedMessage.alwaysUseFieldBuilders) {
                internalGetBrowserIdFieldBuilder();
            }
        }

        @Override
        public Builder clear() {
            // The nested builder is disposed, detaching it from this builder, and then dropped, so
            // later reads fall back to browserId_ and the default instance.
            super.clear();
            bitField0_ = 0;
            browserId_ = null;
            if (browserIdBuilder_ != null) {
                browserIdBuilder_.dispose();
                browserIdBuilder_ = null;
            }
            sessionId_ = "";
            return this;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return IdentifiersProto.internal_static_AudioCaptureSessionId_descriptor;
        }

        @Override
        public AudioCaptureSessionId getDefaultInstanceForType() {
            return AudioCaptureSessionId.getDefaultInstance();
        }

        @Override
        public AudioCaptureSessionId build() {
            // isInitialized is always true for this type, so this check never throws and build
            // returns the same result as buildPartial.
            AudioCaptureSessionId result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public AudioCaptureSessionId buildPartial() {
            AudioCaptureSessionId result = new AudioCaptureSessionId(this);
            // With no bits set nothing is copied, and the result keeps its field defaults.
            if (bitField0_ != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }

        private void buildPartial0(AudioCaptureSessionId result) {
            // Only the browser_id bit is carried into the result; the builder's 0x2 bit just
            // records that session_id was assigned and has no counterpart in the message.
            int from_bitField0_ = bitField0_;
            int to_bitField0_ = 0;
            if (((from_bitField0_ & 0x00000001) != 0)) {
                // When a nested builder exists it owns the value and browserId_ is null, so the
                // value must be built from the nested builder.
                result.browserId_ = browserIdBuilder_ == null
                        ? browserId_
                        : browserIdBuilder_.build();
                to_bitField0_ |= 0x00000001;
            }
            if (((from_bitField0_ & 0x00000002) != 0)) {
                result.sessionId_ = sessionId_;
            }
            result.bitField0_ |= to_bitField0_;
        }

        @Override
        public Builder mergeFrom(Message other) {
            // Messages of any other type go to the base class's reflective merge.
            if (other instanceof AudioCaptureSessionId) {
                return mergeFrom((AudioCaptureSessionId) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(AudioCaptureSessionId other) {
            // Merging the shared default instance changes nothing, so it returns at once by
            // identity.
            if (other == AudioCaptureSessionId.getDefaultInstance()) return this;
            if (other.hasBrowserId()) {
                mergeBrowserId(other.getBrowserId());
            }
            // A non-empty session id from other overwrites this one, while an empty one leaves the
            // current value, so a merge can never clear it; the raw field is copied in whichever
            // String or ByteString form other had cached.
            if (!other.getSessionId().isEmpty()) {
                sessionId_ = other.sessionId_;
                bitField0_ |= 0x00000002;
                onChanged();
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
            // A null registry is refused before any input is read.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // A tag is the field number shifted left three bits plus the wire type: 10 is
                    // field 1 with type 2 (length-delimited), 18 is field 2 with type 2, and 0
                    // means the input is exhausted.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10: {
                            // Reads into the nested builder, so a second occurrence of field 1 in
                            // the input merges into the earlier value instead of replacing it.
                            input.readMessage(
                                    internalGetBrowserIdFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            bitField0_ |= 0x00000001;
                            break;
                        } // case 10
                        case 18: {
                            // readStringRequireUtf8 throws on invalid UTF-8, and a later
                            // occurrence of field 2 replaces the earlier one.
                            sessionId_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000002;
                            break;
                        } // case 18
                        default: {
                            // Unrecognized tags go into the unknown field set and so survive
                            // re-serialization; the loop stops only when parseUnknownField returns
                            // false.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // unwrapIOException turns a protocol exception that wraps a stream failure back
                // into that IOException.
                throw e.unwrapIOException();
            } finally {
                // Runs even when reading fails, so fields read before the error stay in the
                // builder and a parent still hears of the change; PARSER relies on this to attach
                // a partial message.
                onChanged();
            } // finally
            return this;
        }

        /**
         * Builder presence bits: 0x1 means browser_id is set and 0x2 means session_id was
         * assigned.
         */
        private int bitField0_;

        /**
         * At most one of browserId_ and browserIdBuilder_ holds the value: once the nested builder
         * exists, browserId_ is nulled and every accessor reads through that builder.
         */
        private BrowserId browserId_;
        private SingleFieldBuilder<
                BrowserId, BrowserId.Builder, BrowserIdOrBuilder> browserIdBuilder_;

        /**
         * <pre>
         *Identifies the originating Browser of this session. 
         * </pre>
         *
         * <code>optional .BrowserId browser_id = 1;</code>
         *
         * @return Whether the browserId field is set.
         */
        @Override
        public boolean hasBrowserId() {
            return ((bitField0_ & 0x00000001) != 0);
        }

        /**
         * <pre>
         *Identifies the originating Browser of this session. 
         * </pre>
         *
         * <code>optional .BrowserId browser_id = 1;</code>
         *
         * @return The browserId.
         */
        @Override
        public BrowserId getBrowserId() {
            // Reads through the nested builder when one exists, because browserId_ is null in that
            // mode.
            if (browserIdBuilder_ == null) {
                return browserId_ == null ? BrowserId.getDefaultInstance() : browserId_;
            } else {
                return browserIdBuilder_.getMessage();
            }
        }

        /**
         * <pre>
         *Identifies the originating Browser of this session. 
         * </pre>
         *
         * <code>optional .BrowserId browser_id = 1;</code>
         */
        public Builder setBrowserId(BrowserId value) {
            // requireNonNull guards only the direct-field branch; in nested-builder mode the value
            // is passed to setMessage instead.
            if (browserIdBuilder_ == null) {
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
         *Identifies the originating Browser of this session. 
         * </pre>
         *
         * <code>optional .BrowserId browser_id = 1;</code>
         */
        public Builder setBrowserId(
                BrowserId.Builder builderForValue) {
            if (browserIdBuilder_ == null) {
                // The given builder is built at this point, so later edits to it do not reach this
                // one.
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
         *Identifies the originating Browser of this session. 
         * </pre>
         *
         * <code>optional .BrowserId browser_id = 1;</code>
         */
        public Builder mergeBrowserId(BrowserId value) {
            if (browserIdBuilder_ == null) {
                // A field-wise merge happens only when a non-default value is already present;
                // otherwise the incoming value is stored as is, so merging into an unset field
                // simply adopts it.
                if (((bitField0_ & 0x00000001) != 0)
                        && browserId_ != null
                        && browserId_ != BrowserId.getDefaultInstance()) {
                    // getBrowserIdBuilder moves the current value into a nested builder and nulls
                    // browserId_, after which the merge goes through that builder.
                    getBrowserIdBuilder().mergeFrom(value);
                } else {
                    browserId_ = value;
                }
            } else {
                browserIdBuilder_.mergeFrom(value);
            }
            // The bit and the change notice here depend on browserId_ being non-null, which holds
            // after the plain assignment branch; the field-wise branch already set the bit through
            // getBrowserIdBuilder.
            if (browserId_ != null) {
                bitField0_ |= 0x00000001;
                onChanged();
            }
            return this;
        }

        /**
         * <pre>
         *Identifies the originating Browser of this session. 
         * </pre>
         *
         * <code>optional .BrowserId browser_id = 1;</code>
         */
        public Builder clearBrowserId() {
            // Clears the presence bit and drops both the stored value and the nested builder, so
            // getBrowserId falls back to the default instance.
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
         *Identifies the originating Browser of this session. 
         * </pre>
         *
         * <code>optional .BrowserId browser_id = 1;</code>
         */
        public BrowserId.Builder getBrowserIdBuilder() {
            // Marks the field present as soon as the builder is handed out, even if the caller
            // never edits it.
            bitField0_ |= 0x00000001;
            onChanged();
            return internalGetBrowserIdFieldBuilder().getBuilder();
        }

        /**
         * <pre>
         *Identifies the originating Browser of this session. 
         * </pre>
         *
         * <code>optional .BrowserId browser_id = 1;</code>
         */
        @Override
        public BrowserIdOrBuilder getBrowserIdOrBuilder() {
            // In nested-builder mode this may return the live builder rather than an immutable
            // message.
            if (browserIdBuilder_ != null) {
                return browserIdBuilder_.getMessageOrBuilder();
            } else {
                return browserId_ == null ?
                        BrowserId.getDefaultInstance() : browserId_;
            }
        }

        /**
         * <pre>
         *Identifies the originating Browser of this session. 
         * </pre>
         *
         * <code>optional .BrowserId browser_id = 1;</code>
         */
        private SingleFieldBuilder<
                BrowserId, BrowserId.Builder, BrowserIdOrBuilder>
        internalGetBrowserIdFieldBuilder() {
            if (browserIdBuilder_ == null) {
                // Seeds the nested builder with the current value (the default instance when
                // unset) and passes this builder's clean state along, then nulls browserId_ so the
                // nested builder is the only holder.
                browserIdBuilder_ = new SingleFieldBuilder<>(
                        getBrowserId(),
                        getParentForChildren(),
                        isClean());
                browserId_ = null;
            }
            return browserIdBuilder_;
        }

        /**
         * Uses the same dual String or ByteString storage as the message field, but without
         * volatile.
         */
        private Object sessionId_ = "";

        /**
         * <pre>
         *A string per audio request session. The string length may be zero.
         * </pre>
         *
         * <code>string session_id = 2;</code>
         *
         * @return The sessionId.
         */
        @Override
        public String getSessionId() {
            // Same lazy decode and caching as the message getter, applied to the builder's own
            // field.
            Object ref = sessionId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                sessionId_ = s;
                return s;
            }
        }

        /**
         * <pre>
         *A string per audio request session. The string length may be zero.
         * </pre>
         *
         * <code>string session_id = 2;</code>
         *
         * @return The bytes for sessionId.
         */
        @Override
        public ByteString getSessionIdBytes() {
            Object ref = sessionId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                sessionId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <pre>
         *A string per audio request session. The string length may be zero.
         * </pre>
         *
         * <code>string session_id = 2;</code>
         *
         * @param value The sessionId to set.
         * @return This builder for chaining.
         */
        public Builder setSessionId(String value) {
            // Null is rejected; the empty string is accepted and sets bit 0x2, although writeTo
            // still omits it from the wire.
            Objects.requireNonNull(value);
            sessionId_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        /**
         * <pre>
         *A string per audio request session. The string length may be zero.
         * </pre>
         *
         * <code>string session_id = 2;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearSessionId() {
            // Resets to the default instance's value, the empty string, and drops bit 0x2, so
            // buildPartial then leaves the result's field at its own default.
            sessionId_ = getDefaultInstance().getSessionId();
            bitField0_ = (bitField0_ & ~0x00000002);
            onChanged();
            return this;
        }

        /**
         * <pre>
         *A string per audio request session. The string length may be zero.
         * </pre>
         *
         * <code>string session_id = 2;</code>
         *
         * @param value The bytes for sessionId to set.
         * @return This builder for chaining.
         */
        public Builder setSessionIdBytes(
                ByteString value) {
            Objects.requireNonNull(value);
            // checkByteStringIsUtf8 rejects bytes that are not valid UTF-8, keeping the later
            // decode in getSessionId lossless; the ByteString is stored as is and decoded only on
            // demand.
            checkByteStringIsUtf8(value);
            sessionId_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }
    }

    private static final AudioCaptureSessionId DEFAULT_INSTANCE;

    static {
        // This one shared instance backs getDefaultInstance and the identity checks in toBuilder
        // and mergeFrom.
        DEFAULT_INSTANCE = new AudioCaptureSessionId();
    }

    public static AudioCaptureSessionId getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final Parser<AudioCaptureSessionId>
            PARSER = new AbstractParser<>() {
        @Override
        public AudioCaptureSessionId parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Finishes with buildPartial, so no initialization check runs; each catch attaches
            // what was read so far as the unfinished message, and a plain IOException is wrapped
            // as a protocol error.
            Builder builder = newBuilder();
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
            return builder.buildPartial();
        }
    };

    /**
     * parser() and getParserForType hand out the same single PARSER instance.
     */
    public static Parser<AudioCaptureSessionId> parser() {
        return PARSER;
    }

    @Override
    public Parser<AudioCaptureSessionId> getParserForType() {
        return PARSER;
    }

    @Override
    public AudioCaptureSessionId getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}
