/*
 * Carries the options of a URL request job as a protobuf message: a request id, an HTTP status, a
 * list of HTTP headers and a job id. The same object serves as the public UrlRequestJob.Options
 * value, and cast turns that value back into this type. Built messages never change. They are
 * assembled through the nested Builder, which holds each field either as a plain value or through
 * a lazily created field builder, and buildPartial copies those into a new message. Incoming bytes
 * go through the static parseFrom overloads to PARSER, which runs Builder.mergeFrom tag by tag,
 * while writeTo and getSerializedSize emit the same fields in field-number order. Presence of the
 * two id messages is kept in bitField0_, but the message and its builder number those bits
 * differently.
 */
package com.teamdev.jxbrowser.net.internal.rpc;

import com.teamdev.jxbrowser.deps.com.google.protobuf.AbstractMessage;
import com.teamdev.jxbrowser.deps.com.google.protobuf.AbstractMessageLite;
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
import com.teamdev.jxbrowser.deps.com.google.protobuf.RepeatedFieldBuilder;
import com.teamdev.jxbrowser.deps.com.google.protobuf.RuntimeVersion;
import com.teamdev.jxbrowser.deps.com.google.protobuf.SingleFieldBuilder;
import com.teamdev.jxbrowser.deps.com.google.protobuf.UninitializedMessageException;
import com.teamdev.jxbrowser.internal.Preconditions;
import com.teamdev.jxbrowser.internal.rpc.UrlRequestId;
import com.teamdev.jxbrowser.internal.rpc.UrlRequestIdOrBuilder;
import com.teamdev.jxbrowser.internal.rpc.UrlRequestJobId;
import com.teamdev.jxbrowser.internal.rpc.UrlRequestJobIdOrBuilder;
import com.teamdev.jxbrowser.net.UrlRequestJob;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Contains options to provide {@link UrlRequestJob.Options} through the public API.<br><br>
 *
 * Protobuf type {@code rpc.net.UrlRequestJobOptions}
 */
public final class UrlRequestJobOptions extends
    GeneratedMessage implements UrlRequestJob.Options,
    // @@protoc_insertion_point(message_implements:rpc.net.UrlRequestJobOptions)
    UrlRequestJobOptionsOrBuilder {
private static final long serialVersionUID = 0L;
  /**
   * Presence bits of the built message: 0x1 marks urlRequestId_ as set and 0x2 marks
   * urlRequestJobId_ as set. The status and the header list have no bit, because a zero status and
   * an empty list both count as absent.
   */
  private int bitField0_;
  static {
    // Runs when the class loads and checks that the protobuf runtime on the classpath accepts the
    // version this message class expects; a mismatch makes class initialization fail.
    RuntimeVersion.validateProtobufGencodeVersion(
      RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 36,
      /* patch= */ 0,
      /* suffix= */ "",
      "UrlRequestJobOptions");
  }
  // Use UrlRequestJobOptions.newBuilder() to construct.
  private UrlRequestJobOptions(GeneratedMessage.Builder<?> builder) {
    // Only the unknown fields come from the base constructor; Builder.buildPartial assigns the
    // declared fields right after this returns.
    super(builder);
  }
  private UrlRequestJobOptions() {
    // Called only to create DEFAULT_INSTANCE, so the default message holds an empty header list
    // rather than null.
    httpHeader_ = Collections.emptyList();
  }

  public static final Descriptors.Descriptor
      getDescriptor() {
    // Shared with the builder's getDescriptor; both point at the same descriptor held by
    // UrlRequestJobProto.
    return UrlRequestJobProto.internal_static_rpc_net_UrlRequestJobOptions_descriptor;
  }

  @java.lang.Override
  public Descriptors.Descriptor
      getDescriptorForType() {
    return UrlRequestJobProto.internal_static_rpc_net_UrlRequestJobOptions_descriptor;
  }

  @Override
  protected GeneratedMessage.FieldAccessorTable
      internalGetFieldAccessorTable() {
    // Lazily binds the descriptor's fields to this class and Builder, so reflective field access
    // works on either of them.
    return UrlRequestJobProto.internal_static_rpc_net_UrlRequestJobOptions_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
          UrlRequestJobOptions.class, Builder.class);
  }

  /**
   * Field numbers are used both in the wire tags written by writeTo and as mixing constants in
   * hashCode.
   */
  public static final int URL_REQUEST_ID_FIELD_NUMBER = 1;
  /**
   * Null when unset; the getters below return UrlRequestId's default instance instead, so only
   * hasUrlRequestId tells an unset id from an explicitly empty one.
   */
  private UrlRequestId urlRequestId_;
  @java.lang.Override
  public boolean hasUrlRequestId() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  @java.lang.Override
  public UrlRequestId getUrlRequestId() {
    return urlRequestId_ == null ? UrlRequestId.getDefaultInstance() : urlRequestId_;
  }
  @java.lang.Override
  public UrlRequestIdOrBuilder getUrlRequestIdOrBuilder() {
    return urlRequestId_ == null ? UrlRequestId.getDefaultInstance() : urlRequestId_;
  }

  public static final int HTTP_STATUS_FIELD_NUMBER = 2;
  /**
   * Has no presence bit, so 0 means unset: writeTo skips it and mergeFrom ignores an incoming 0.
   */
  private int httpStatus_ = 0;
  @java.lang.Override
  public int getHttpStatus() {
    return httpStatus_;
  }

  public static final int HTTP_HEADER_FIELD_NUMBER = 3;
  /**
   * Assigned once by the builder, either as an unmodifiable wrapper or as a list taken from
   * another built message; the OrBuilder views below return this same list.
   */
  private List<HttpHeader> httpHeader_;
  @java.lang.Override
  public List<HttpHeader> getHttpHeaderList() {
    return httpHeader_;
  }
  @java.lang.Override
  public List<? extends HttpHeaderOrBuilder>
      getHttpHeaderOrBuilderList() {
    return httpHeader_;
  }
  @java.lang.Override
  public int getHttpHeaderCount() {
    return httpHeader_.size();
  }
  @java.lang.Override
  public HttpHeader getHttpHeader(int index) {
    // Throws IndexOutOfBoundsException unless 0 <= index < getHttpHeaderCount().
    return httpHeader_.get(index);
  }
  @java.lang.Override
  public HttpHeaderOrBuilder getHttpHeaderOrBuilder(
      int index) {
    return httpHeader_.get(index);
  }

  public static final int URL_REQUEST_JOB_ID_FIELD_NUMBER = 4;
  private UrlRequestJobId urlRequestJobId_;
  @java.lang.Override
  public boolean hasUrlRequestJobId() {
    // In the built message the job id uses bit 0x2, whereas the builder tracks it as 0x8;
    // buildPartial0 translates between the two.
    return ((bitField0_ & 0x00000002) != 0);
  }
  @java.lang.Override
  public UrlRequestJobId getUrlRequestJobId() {
    return urlRequestJobId_ == null ? UrlRequestJobId.getDefaultInstance() : urlRequestJobId_;
  }
  @java.lang.Override
  public UrlRequestJobIdOrBuilder getUrlRequestJobIdOrBuilder() {
    return urlRequestJobId_ == null ? UrlRequestJobId.getDefaultInstance() : urlRequestJobId_;
  }

  /**
   * Cache of the initialization check: -1 means not yet computed, 0 means false and 1 means true.
   * With no required fields, the first call stores 1 and later calls return early.
   */
  private byte memoizedIsInitialized = -1;
  @java.lang.Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @java.lang.Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Fields are written in field-number order. For example, status 404 becomes tag byte 16
    // followed by the varint 404, while status 0 writes nothing.
    if (((bitField0_ & 0x00000001) != 0)) {
      output.writeMessage(1, getUrlRequestId());
    }
    if (httpStatus_ != 0) {
      output.writeInt32(2, httpStatus_);
    }
    // Each header is written as its own field-3 entry, so a list of three headers produces three
    // tag-26 records.
    for (int i = 0; i < httpHeader_.size(); i++) {
      output.writeMessage(3, httpHeader_.get(i));
    }
    if (((bitField0_ & 0x00000002) != 0)) {
      output.writeMessage(4, getUrlRequestJobId());
    }
    // Unknown fields read during parsing are written back last, so a round trip keeps fields this
    // class does not declare.
    getUnknownFields().writeTo(output);
  }

  /**
   * Adds up the same fields that writeTo emits, using the same presence tests, so the sum matches
   * the bytes written exactly.
   */
  private int computeSerializedSize_0() {
    int size = 0;
    if (((bitField0_ & 0x00000001) != 0)) {
      size += CodedOutputStream
        .computeMessageSize(1, getUrlRequestId());
    }
    if (httpStatus_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(2, httpStatus_);
    }
    {
      int count = httpHeader_.size();
      for (int i = 0; i < count; i++) {
        size += CodedOutputStream
          .computeMessageSizeNoTag(httpHeader_.get(i));
      }
      // Adds one tag byte per header, because tag 26 fits in a single varint byte. For example,
      // three headers whose bodies are 10 bytes each count as 3 × (1 length byte + 10) + 3 = 36
      // bytes.
      size += 1 * count;
    }
    if (((bitField0_ & 0x00000002) != 0)) {
      size += CodedOutputStream
        .computeMessageSize(4, getUrlRequestJobId());
    }
    return size;
  }

  @java.lang.Override
  public int getSerializedSize() {
    // A memoizedSize of -1 means the size has not been computed yet. Caching is valid because a
    // built message never changes after buildPartial.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    size += computeSerializedSize_0();
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @java.lang.Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof UrlRequestJobOptions)) {
      // Objects of any other type are compared by the base class's equality.
      return super.equals(obj);
    }
    UrlRequestJobOptions other = (UrlRequestJobOptions) obj;

    // Presence is compared before the value, so an unset id and an explicitly set default id count
    // as different.
    if (hasUrlRequestId() != other.hasUrlRequestId()) return false;
    if (hasUrlRequestId()) {
      if (!getUrlRequestId()
          .equals(other.getUrlRequestId())) return false;
    }
    if (getHttpStatus()
        != other.getHttpStatus()) return false;
    if (!getHttpHeaderList()
        .equals(other.getHttpHeaderList())) return false;
    if (hasUrlRequestJobId() != other.hasUrlRequestJobId()) return false;
    if (hasUrlRequestJobId()) {
      if (!getUrlRequestJobId()
          .equals(other.getUrlRequestJobId())) return false;
    }
    // Unknown fields also take part, so two messages that differ only in unrecognized data are not
    // equal.
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @java.lang.Override
  public int hashCode() {
    // Zero is read as "not yet computed", so a message whose hash really comes out as 0 is
    // rehashed on every call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Mixes the descriptor with each present field's number and value, using fixed primes. The
    // status is always mixed in, even when it is 0, while headers are mixed in only when the list
    // is non-empty.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    if (hasUrlRequestId()) {
      hash = (37 * hash) + URL_REQUEST_ID_FIELD_NUMBER;
      hash = (53 * hash) + getUrlRequestId().hashCode();
    }
    hash = (37 * hash) + HTTP_STATUS_FIELD_NUMBER;
    hash = (53 * hash) + getHttpStatus();
    if (getHttpHeaderCount() > 0) {
      hash = (37 * hash) + HTTP_HEADER_FIELD_NUMBER;
      hash = (53 * hash) + getHttpHeaderList().hashCode();
    }
    if (hasUrlRequestJobId()) {
      hash = (37 * hash) + URL_REQUEST_JOB_ID_FIELD_NUMBER;
      hash = (53 * hash) + getUrlRequestJobId().hashCode();
    }
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static UrlRequestJobOptions parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    // All parseFrom overloads delegate to PARSER; malformed bytes raise
    // InvalidProtocolBufferException, which carries whatever was parsed before the error.
    return PARSER.parseFrom(data);
  }
  public static UrlRequestJobOptions parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static UrlRequestJobOptions parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static UrlRequestJobOptions parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static UrlRequestJobOptions parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static UrlRequestJobOptions parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static UrlRequestJobOptions parseFrom(InputStream input)
      throws IOException {
    // The stream variants surface plain I/O failures as IOException rather than wrapping them.
    return GeneratedMessage.parseWithIOException(PARSER, input);
  }
  public static UrlRequestJobOptions parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
  }

  public static UrlRequestJobOptions parseDelimitedFrom(InputStream input)
      throws IOException {
    // Reads a varint length prefix first and then exactly that many bytes, so several messages can
    // be read one after another from the same stream.
    return GeneratedMessage.parseDelimitedWithIOException(PARSER, input);
  }

  public static UrlRequestJobOptions parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static UrlRequestJobOptions parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input);
  }
  public static UrlRequestJobOptions parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
  }

  @java.lang.Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // Starts from the default instance, which toBuilder maps to an empty Builder without merging
    // anything.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(UrlRequestJobOptions prototype) {
    // Copies the prototype's set fields into a fresh builder through mergeFrom; a status of 0 and
    // an empty header list are not copied.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @java.lang.Override
  public Builder toBuilder() {
    // The default instance has nothing to merge, so that path skips mergeFrom.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @java.lang.Override
  protected Builder newBuilderForType(
      AbstractMessage.BuilderParent parent) {
    // The parent is notified through onChanged whenever this builder is edited, which is how a
    // nested builder keeps its enclosing builder up to date.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * <pre>
   * Contains options to provide {@link UrlRequestJob.Options} through the public API.<br><br>
   * </pre>
   *
   * Protobuf type {@code rpc.net.UrlRequestJobOptions}
   */
  public static final class Builder extends
      GeneratedMessage.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:rpc.net.UrlRequestJobOptions)
      UrlRequestJobOptionsOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return UrlRequestJobProto.internal_static_rpc_net_UrlRequestJobOptions_descriptor;
    }

    @Override
    protected GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return UrlRequestJobProto.internal_static_rpc_net_UrlRequestJobOptions_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
            UrlRequestJobOptions.class, Builder.class);
    }

    // Construct using UrlRequestJobOptions.newBuilder()
    private Builder() {
      // Starts empty: no presence bits set, status 0 and the shared empty header list.
      maybeForceBuilderInitialization();
    }

    private Builder(
        AbstractMessage.BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    /**
     * When the runtime's alwaysUseFieldBuilders switch is on, all three field builders are created
     * at once, so every later edit goes through a field builder rather than a plain field.
     */
    private void maybeForceBuilderInitialization() {
      if (GeneratedMessage.alwaysUseFieldBuilders) {
        internalGetUrlRequestIdFieldBuilder();
        internalGetHttpHeaderFieldBuilder();
        internalGetUrlRequestJobIdFieldBuilder();
      }
    }
    @java.lang.Override
    public Builder clear() {
      // Resets every field and its presence bit. Single-message field builders are disposed and
      // dropped, while an existing header field builder is kept and emptied.
      super.clear();
      bitField0_ = 0;
      urlRequestId_ = null;
      if (urlRequestIdBuilder_ != null) {
        urlRequestIdBuilder_.dispose();
        urlRequestIdBuilder_ = null;
      }
      httpStatus_ = 0;
      if (httpHeaderBuilder_ == null) {
        httpHeader_ = Collections.emptyList();
      } else {
        httpHeader_ = null;
        httpHeaderBuilder_.clear();
      }
      bitField0_ = (bitField0_ & ~0x00000004);
      urlRequestJobId_ = null;
      if (urlRequestJobIdBuilder_ != null) {
        urlRequestJobIdBuilder_.dispose();
        urlRequestJobIdBuilder_ = null;
      }
      return this;
    }

    @java.lang.Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return UrlRequestJobProto.internal_static_rpc_net_UrlRequestJobOptions_descriptor;
    }

    @java.lang.Override
    public UrlRequestJobOptions getDefaultInstanceForType() {
      return UrlRequestJobOptions.getDefaultInstance();
    }

    @java.lang.Override
    public UrlRequestJobOptions build() {
      UrlRequestJobOptions result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @java.lang.Override
    public UrlRequestJobOptions buildPartial() {
      // The header list is handed over first, and the singular fields are copied only when some
      // builder bit is set; onBuilt then lets the builder know a message was produced from it.
      UrlRequestJobOptions result = new UrlRequestJobOptions(this);
      buildPartialRepeatedFields(result);
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    /**
     * Hands the header list to the message. A list this builder owns (bit 0x4) is wrapped
     * unmodifiable and the bit is cleared, so the next edit here copies the list into a new
     * ArrayList instead of changing the one the message now holds.
     */
    private void buildPartialRepeatedFields(UrlRequestJobOptions result) {
      if (httpHeaderBuilder_ == null) {
        if (((bitField0_ & 0x00000004) != 0)) {
          httpHeader_ = Collections.unmodifiableList(httpHeader_);
          bitField0_ = (bitField0_ & ~0x00000004);
        }
        result.httpHeader_ = httpHeader_;
      } else {
        result.httpHeader_ = httpHeaderBuilder_.build();
      }
    }

    /**
     * Translates builder bits to message bits: builder 0x1 becomes message 0x1 and builder 0x8
     * becomes message 0x2. Builder bit 0x2 only copies the status value. For example, builder bits
     * 0b1011 (request id, status, job id) give message bits 0x3.
     */
    private void buildPartial0(UrlRequestJobOptions result) {
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        result.urlRequestId_ = urlRequestIdBuilder_ == null
            ? urlRequestId_
            : urlRequestIdBuilder_.build();
        to_bitField0_ |= 0x00000001;
      }
      if (((from_bitField0_ & 0x00000002) != 0)) {
        result.httpStatus_ = httpStatus_;
      }
      if (((from_bitField0_ & 0x00000008) != 0)) {
        result.urlRequestJobId_ = urlRequestJobIdBuilder_ == null
            ? urlRequestJobId_
            : urlRequestJobIdBuilder_.build();
        to_bitField0_ |= 0x00000002;
      }
      // ORs into the result's bits rather than assigning them, so any bits already on the result
      // are kept.
      result.bitField0_ |= to_bitField0_;
    }

    @java.lang.Override
    public Builder mergeFrom(Message other) {
      if (other instanceof UrlRequestJobOptions) {
        return mergeFrom((UrlRequestJobOptions)other);
      } else {
        // Messages of any other type are merged field by field through the descriptor by the base
        // class.
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(UrlRequestJobOptions other) {
      // Merging the default instance would change nothing, so it returns at once and skips the
      // onChanged call.
      if (other == UrlRequestJobOptions.getDefaultInstance()) return this;
      if (other.hasUrlRequestId()) {
        mergeUrlRequestId(other.getUrlRequestId());
      }
      // A status of 0 in the other message counts as unset and leaves this builder's status alone,
      // so merging cannot reset a status back to 0.
      if (other.getHttpStatus() != 0) {
        setHttpStatus(other.getHttpStatus());
      }
      if (httpHeaderBuilder_ == null) {
        if (!other.httpHeader_.isEmpty()) {
          // When this list is empty, it takes the other message's list by reference and clears bit
          // 0x4, so the next edit copies that list before changing it; otherwise the other headers
          // are appended after the existing ones.
          if (httpHeader_.isEmpty()) {
            httpHeader_ = other.httpHeader_;
            bitField0_ = (bitField0_ & ~0x00000004);
          } else {
            ensureHttpHeaderIsMutable();
            httpHeader_.addAll(other.httpHeader_);
          }
          onChanged();
        }
      } else {
        if (!other.httpHeader_.isEmpty()) {
          // An empty header field builder is discarded and the other list is adopted the same way;
          // a field builder is re-created only when alwaysUseFieldBuilders requires one.
          if (httpHeaderBuilder_.isEmpty()) {
            httpHeaderBuilder_.dispose();
            httpHeaderBuilder_ = null;
            httpHeader_ = other.httpHeader_;
            bitField0_ = (bitField0_ & ~0x00000004);
            httpHeaderBuilder_ = 
              GeneratedMessage.alwaysUseFieldBuilders
                 ? internalGetHttpHeaderFieldBuilder() : null;
          } else {
            httpHeaderBuilder_.addAllMessages(other.httpHeader_);
          }
        }
      }
      if (other.hasUrlRequestJobId()) {
        mergeUrlRequestJobId(other.getUrlRequestJobId());
      }
      // Unknown fields of the other message are merged in as well, so unrecognized data survives
      // the merge.
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    @java.lang.Override
    public final boolean isInitialized() {
      // The message has no required fields, so a builder is always complete.
      return true;
    }

    @java.lang.Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      Objects.requireNonNull(extensionRegistry);
      boolean done = false;
      try {
      while (!done) {
        // Each tag is the field number shifted left by 3, ORed with the wire type. 10 is field 1
        // as length-delimited, 16 is field 2 as varint, 26 is field 3, 34 is field 4, and 0 means
        // end of input.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          case 10: {
            // Reads into the field builder, so when field 1 appears more than once the occurrences
            // are merged into one id rather than the last one replacing the rest.
            input.readMessage(
                internalGetUrlRequestIdFieldBuilder().getBuilder(),
                extensionRegistry);
            bitField0_ |= 0x00000001;
            break;
          } // case 10
          case 16: {
            // A repeated status replaces the earlier value, so the last one wins.
            httpStatus_ = input.readInt32();
            bitField0_ |= 0x00000002;
            break;
          } // case 16
          case 26: {
            // Each tag-26 record is parsed on its own and appended as one header, which keeps the
            // wire order.
            HttpHeader m =
                input.readMessage(
                    HttpHeader.parser(),
                    extensionRegistry);
            if (httpHeaderBuilder_ == null) {
              ensureHttpHeaderIsMutable();
              httpHeader_.add(m);
            } else {
              httpHeaderBuilder_.addMessage(m);
            }
            break;
          } // case 26
          case 34: {
            input.readMessage(
                internalGetUrlRequestJobIdFieldBuilder().getBuilder(),
                extensionRegistry);
            bitField0_ |= 0x00000008;
            break;
          } // case 34
          default: {
            // Unrecognized tags are kept in the unknown-field set. A false result means an
            // end-group tag was read, which ends this message.
            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
              done = true; // was an endgroup tag
            }
            break;
          } // default:
        } // switch (tag)
      } // while (!done)
      } catch (InvalidProtocolBufferException e) {
      // Rethrows an IOException that was wrapped inside the protobuf exception, so callers see the
      // original I/O failure.
      throw e.unwrapIOException();
    } finally {
      // Runs even when parsing fails partway, so parent builders still learn about the fields
      // merged before the error.
      onChanged();
    } // finally
      return this;
    }
    /**
     * Builder presence bits: 0x1 for the request id, 0x2 for the status, 0x4 meaning httpHeader_
     * is this builder's own ArrayList, and 0x8 for the job id.
     */
    private int bitField0_;

    private UrlRequestId urlRequestId_;
    /**
     * At most one of urlRequestId_ and this field builder holds the value: once the field builder
     * is created, urlRequestId_ is set to null.
     */
    private SingleFieldBuilder<
        UrlRequestId, UrlRequestId.Builder, UrlRequestIdOrBuilder> urlRequestIdBuilder_;
    public boolean hasUrlRequestId() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    public UrlRequestId getUrlRequestId() {
      if (urlRequestIdBuilder_ == null) {
        return urlRequestId_ == null ? UrlRequestId.getDefaultInstance() : urlRequestId_;
      } else {
        // After the field builder exists, reads go through it so that edits made on the nested
        // builder are seen.
        return urlRequestIdBuilder_.getMessage();
      }
    }
    public Builder setUrlRequestId(UrlRequestId value) {
      if (urlRequestIdBuilder_ == null) {
        // Without a field builder, a null value is rejected here with NullPointerException before
        // any state changes.
        Objects.requireNonNull(value);
        urlRequestId_ = value;
      } else {
        urlRequestIdBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    public Builder setUrlRequestId(
        UrlRequestId.Builder builderForValue) {
      if (urlRequestIdBuilder_ == null) {
        // The given builder is built immediately, so later changes to builderForValue do not reach
        // this field.
        urlRequestId_ = builderForValue.build();
      } else {
        urlRequestIdBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    public Builder mergeUrlRequestId(UrlRequestId value) {
      if (urlRequestIdBuilder_ == null) {
        // Merges field by field only when a non-default id is already set; otherwise the incoming
        // value is stored as it is. For example, with no id set, mergeUrlRequestId(x) acts like
        // setUrlRequestId(x).
        if (((bitField0_ & 0x00000001) != 0) &&
          urlRequestId_ != null &&
          urlRequestId_ != UrlRequestId.getDefaultInstance()) {
          getUrlRequestIdBuilder().mergeFrom(value);
        } else {
          urlRequestId_ = value;
        }
      } else {
        urlRequestIdBuilder_.mergeFrom(value);
      }
      if (urlRequestId_ != null) {
        bitField0_ |= 0x00000001;
        onChanged();
      }
      return this;
    }
    public Builder clearUrlRequestId() {
      // Clears the presence bit and drops both the value and any field builder, so the next access
      // starts again from the default instance.
      bitField0_ = (bitField0_ & ~0x00000001);
      urlRequestId_ = null;
      if (urlRequestIdBuilder_ != null) {
        urlRequestIdBuilder_.dispose();
        urlRequestIdBuilder_ = null;
      }
      onChanged();
      return this;
    }
    public UrlRequestId.Builder getUrlRequestIdBuilder() {
      // Marks the id as present even if the returned builder is never edited, so an untouched call
      // still makes hasUrlRequestId true after build.
      bitField0_ |= 0x00000001;
      onChanged();
      return internalGetUrlRequestIdFieldBuilder().getBuilder();
    }
    public UrlRequestIdOrBuilder getUrlRequestIdOrBuilder() {
      if (urlRequestIdBuilder_ != null) {
        return urlRequestIdBuilder_.getMessageOrBuilder();
      } else {
        return urlRequestId_ == null ?
            UrlRequestId.getDefaultInstance() : urlRequestId_;
      }
    }
    private SingleFieldBuilder<
        UrlRequestId, UrlRequestId.Builder, UrlRequestIdOrBuilder> 
        internalGetUrlRequestIdFieldBuilder() {
      // The field builder is seeded with the current value, and urlRequestId_ is then set to null
      // so that the field builder holds the only copy.
      if (urlRequestIdBuilder_ == null) {
        urlRequestIdBuilder_ = new SingleFieldBuilder<
            UrlRequestId, UrlRequestId.Builder, UrlRequestIdOrBuilder>(
                getUrlRequestId(),
                getParentForChildren(),
                isClean());
        urlRequestId_ = null;
      }
      return urlRequestIdBuilder_;
    }

    private int httpStatus_ ;
    @java.lang.Override
    public int getHttpStatus() {
      return httpStatus_;
    }
    /**
     * Setting 0 still sets bit 0x2; buildPartial0 copies the 0, which writeTo then leaves out as
     * absent.
     */
    public Builder setHttpStatus(int value) {

      httpStatus_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    public Builder clearHttpStatus() {
      bitField0_ = (bitField0_ & ~0x00000002);
      // Back at 0 with the bit cleared, so the next buildPartial gives the message the default
      // status of 0.
      httpStatus_ = 0;
      onChanged();
      return this;
    }

    /**
     * Starts as the shared immutable empty list; bit 0x4 tells whether the field currently points
     * at this builder's own ArrayList.
     */
    private List<HttpHeader> httpHeader_ =
      Collections.emptyList();
    /**
     * Copy-on-write: the first edit copies the current list, which may be empty or shared with a
     * built message, into a new ArrayList and sets bit 0x4; later edits change that copy directly.
     */
    private void ensureHttpHeaderIsMutable() {
      if (!((bitField0_ & 0x00000004) != 0)) {
        httpHeader_ = new ArrayList<HttpHeader>(httpHeader_);
        bitField0_ |= 0x00000004;
       }
    }

    /**
     * Once created, it holds the headers and httpHeader_ is null, so every list operation below
     * has to branch on which of the two is active.
     */
    private RepeatedFieldBuilder<
        HttpHeader, HttpHeader.Builder, HttpHeaderOrBuilder> httpHeaderBuilder_;

    public List<HttpHeader> getHttpHeaderList() {
      if (httpHeaderBuilder_ == null) {
        // Returns a read-only view, so callers cannot change the headers without going through the
        // builder.
        return Collections.unmodifiableList(httpHeader_);
      } else {
        return httpHeaderBuilder_.getMessageList();
      }
    }
    public int getHttpHeaderCount() {
      if (httpHeaderBuilder_ == null) {
        return httpHeader_.size();
      } else {
        return httpHeaderBuilder_.getCount();
      }
    }
    public HttpHeader getHttpHeader(int index) {
      if (httpHeaderBuilder_ == null) {
        return httpHeader_.get(index);
      } else {
        return httpHeaderBuilder_.getMessage(index);
      }
    }
    public Builder setHttpHeader(
        int index, HttpHeader value) {
      // Index must be in [0, count); otherwise List.set throws IndexOutOfBoundsException, but only
      // after the list has already been copied for editing.
      if (httpHeaderBuilder_ == null) {
        Objects.requireNonNull(value);
        ensureHttpHeaderIsMutable();
        httpHeader_.set(index, value);
        onChanged();
      } else {
        httpHeaderBuilder_.setMessage(index, value);
      }
      return this;
    }
    public Builder setHttpHeader(
        int index, HttpHeader.Builder builderForValue) {
      if (httpHeaderBuilder_ == null) {
        ensureHttpHeaderIsMutable();
        httpHeader_.set(index, builderForValue.build());
        onChanged();
      } else {
        httpHeaderBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }
    public Builder addHttpHeader(HttpHeader value) {
      if (httpHeaderBuilder_ == null) {
        Objects.requireNonNull(value);
        ensureHttpHeaderIsMutable();
        // Appends at the end, so headers keep the order in which they were added; duplicates are
        // kept as separate entries.
        httpHeader_.add(value);
        onChanged();
      } else {
        httpHeaderBuilder_.addMessage(value);
      }
      return this;
    }
    public Builder addHttpHeader(
        int index, HttpHeader value) {
      if (httpHeaderBuilder_ == null) {
        Objects.requireNonNull(value);
        ensureHttpHeaderIsMutable();
        // Index may be anywhere from 0 to count inclusive, and the entries after it shift one
        // place to the right.
        httpHeader_.add(index, value);
        onChanged();
      } else {
        httpHeaderBuilder_.addMessage(index, value);
      }
      return this;
    }
    public Builder addHttpHeader(
        HttpHeader.Builder builderForValue) {
      if (httpHeaderBuilder_ == null) {
        ensureHttpHeaderIsMutable();
        // The header is built at this point, so later edits to builderForValue are not carried
        // into the list.
        httpHeader_.add(builderForValue.build());
        onChanged();
      } else {
        httpHeaderBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }
    public Builder addHttpHeader(
        int index, HttpHeader.Builder builderForValue) {
      if (httpHeaderBuilder_ == null) {
        ensureHttpHeaderIsMutable();
        httpHeader_.add(index, builderForValue.build());
        onChanged();
      } else {
        httpHeaderBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }
    public Builder addAllHttpHeader(
        Iterable<? extends HttpHeader> values) {
      if (httpHeaderBuilder_ == null) {
        ensureHttpHeaderIsMutable();
        // Appends the values in iteration order to the mutable copy made just before.
        AbstractMessageLite.Builder.addAll(
            values, httpHeader_);
        onChanged();
      } else {
        httpHeaderBuilder_.addAllMessages(values);
      }
      return this;
    }
    public Builder clearHttpHeader() {
      if (httpHeaderBuilder_ == null) {
        // Points the field back at the shared empty list rather than clearing the current list,
        // which might still be shared with a built message.
        httpHeader_ = Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000004);
        onChanged();
      } else {
        httpHeaderBuilder_.clear();
      }
      return this;
    }
    public Builder removeHttpHeader(int index) {
      if (httpHeaderBuilder_ == null) {
        ensureHttpHeaderIsMutable();
        // Removes the entry at index and shifts the later entries one place to the left; an index
        // outside [0, count) throws.
        httpHeader_.remove(index);
        onChanged();
      } else {
        httpHeaderBuilder_.remove(index);
      }
      return this;
    }
    public HttpHeader.Builder getHttpHeaderBuilder(
        int index) {
      // Switches the headers to field-builder mode, creating the RepeatedFieldBuilder if needed,
      // and returns a live builder for the header at index.
      return internalGetHttpHeaderFieldBuilder().getBuilder(index);
    }
    public HttpHeaderOrBuilder getHttpHeaderOrBuilder(
        int index) {
      if (httpHeaderBuilder_ == null) {
        return httpHeader_.get(index);  } else {
        return httpHeaderBuilder_.getMessageOrBuilder(index);
      }
    }
    public List<? extends HttpHeaderOrBuilder>
         getHttpHeaderOrBuilderList() {
      if (httpHeaderBuilder_ != null) {
        return httpHeaderBuilder_.getMessageOrBuilderList();
      } else {
        return Collections.unmodifiableList(httpHeader_);
      }
    }
    public HttpHeader.Builder addHttpHeaderBuilder() {
      // Appends a default header and returns its builder, so fields set on that builder show up in
      // the list.
      return internalGetHttpHeaderFieldBuilder().addBuilder(
          HttpHeader.getDefaultInstance());
    }
    public HttpHeader.Builder addHttpHeaderBuilder(
        int index) {
      return internalGetHttpHeaderFieldBuilder().addBuilder(
          index, HttpHeader.getDefaultInstance());
    }
    public List<HttpHeader.Builder>
         getHttpHeaderBuilderList() {
      // Returns the builders of all headers, which also forces field-builder mode for the header
      // list.
      return internalGetHttpHeaderFieldBuilder().getBuilderList();
    }
    private RepeatedFieldBuilder<
        HttpHeader, HttpHeader.Builder, HttpHeaderOrBuilder>
        internalGetHttpHeaderFieldBuilder() {
      // Passes the current list and its ownership flag (bit 0x4), so the field builder copies a
      // shared list before changing it, then sets httpHeader_ to null.
      if (httpHeaderBuilder_ == null) {
        httpHeaderBuilder_ = new RepeatedFieldBuilder<
            HttpHeader, HttpHeader.Builder, HttpHeaderOrBuilder>(
                httpHeader_,
                ((bitField0_ & 0x00000004) != 0),
                getParentForChildren(),
                isClean());
        httpHeader_ = null;
      }
      return httpHeaderBuilder_;
    }

    private UrlRequestJobId urlRequestJobId_;
    /**
     * Like urlRequestIdBuilder_, this holds the job id alone once created, and urlRequestJobId_ is
     * then null.
     */
    private SingleFieldBuilder<
        UrlRequestJobId, UrlRequestJobId.Builder, UrlRequestJobIdOrBuilder> urlRequestJobIdBuilder_;
    public boolean hasUrlRequestJobId() {
      // The builder uses bit 0x8 for the job id because 0x2 and 0x4 are taken by the status and
      // the header-list ownership flag.
      return ((bitField0_ & 0x00000008) != 0);
    }
    public UrlRequestJobId getUrlRequestJobId() {
      if (urlRequestJobIdBuilder_ == null) {
        return urlRequestJobId_ == null ? UrlRequestJobId.getDefaultInstance() : urlRequestJobId_;
      } else {
        return urlRequestJobIdBuilder_.getMessage();
      }
    }
    public Builder setUrlRequestJobId(UrlRequestJobId value) {
      if (urlRequestJobIdBuilder_ == null) {
        Objects.requireNonNull(value);
        // Without a field builder, a null value throws NullPointerException before the presence
        // bit is set.
        urlRequestJobId_ = value;
      } else {
        urlRequestJobIdBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }
    public Builder setUrlRequestJobId(
        UrlRequestJobId.Builder builderForValue) {
      if (urlRequestJobIdBuilder_ == null) {
        urlRequestJobId_ = builderForValue.build();
      } else {
        urlRequestJobIdBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }
    public Builder mergeUrlRequestJobId(UrlRequestJobId value) {
      if (urlRequestJobIdBuilder_ == null) {
        // Same rule as mergeUrlRequestId: merges field by field only into an already set
        // non-default job id; otherwise stores the incoming value directly.
        if (((bitField0_ & 0x00000008) != 0) &&
          urlRequestJobId_ != null &&
          urlRequestJobId_ != UrlRequestJobId.getDefaultInstance()) {
          getUrlRequestJobIdBuilder().mergeFrom(value);
        } else {
          urlRequestJobId_ = value;
        }
      } else {
        urlRequestJobIdBuilder_.mergeFrom(value);
      }
      if (urlRequestJobId_ != null) {
        bitField0_ |= 0x00000008;
        onChanged();
      }
      return this;
    }
    public Builder clearUrlRequestJobId() {
      // Clears bit 0x8 and drops the value and any field builder, so hasUrlRequestJobId is false
      // until the job id is set again.
      bitField0_ = (bitField0_ & ~0x00000008);
      urlRequestJobId_ = null;
      if (urlRequestJobIdBuilder_ != null) {
        urlRequestJobIdBuilder_.dispose();
        urlRequestJobIdBuilder_ = null;
      }
      onChanged();
      return this;
    }
    public UrlRequestJobId.Builder getUrlRequestJobIdBuilder() {
      // Like getUrlRequestIdBuilder, this marks the job id present as soon as it is called.
      bitField0_ |= 0x00000008;
      onChanged();
      return internalGetUrlRequestJobIdFieldBuilder().getBuilder();
    }
    public UrlRequestJobIdOrBuilder getUrlRequestJobIdOrBuilder() {
      if (urlRequestJobIdBuilder_ != null) {
        return urlRequestJobIdBuilder_.getMessageOrBuilder();
      } else {
        return urlRequestJobId_ == null ?
            UrlRequestJobId.getDefaultInstance() : urlRequestJobId_;
      }
    }
    private SingleFieldBuilder<
        UrlRequestJobId, UrlRequestJobId.Builder, UrlRequestJobIdOrBuilder> 
        internalGetUrlRequestJobIdFieldBuilder() {
      if (urlRequestJobIdBuilder_ == null) {
        // Seeded with the current job id, or the default instance when none is set;
        // urlRequestJobId_ is then set to null.
        urlRequestJobIdBuilder_ = new SingleFieldBuilder<
            UrlRequestJobId, UrlRequestJobId.Builder, UrlRequestJobIdOrBuilder>(
                getUrlRequestJobId(),
                getParentForChildren(),
                isClean());
        urlRequestJobId_ = null;
      }
      return urlRequestJobIdBuilder_;
    }

    // @@protoc_insertion_point(builder_scope:rpc.net.UrlRequestJobOptions)
  }

  public static UrlRequestJobOptions cast(UrlRequestJob.Options publicType) {
    // Accepts only non-null instances of this class. Any other implementation of
    // UrlRequestJob.Options fails the argument check before the cast is reached.
    Preconditions.checkNotNull(publicType);
    Preconditions.checkArgument(publicType instanceof UrlRequestJobOptions);
    return (UrlRequestJobOptions)publicType;
  }

  // @@protoc_insertion_point(class_scope:rpc.net.UrlRequestJobOptions)
  private static final UrlRequestJobOptions DEFAULT_INSTANCE;
  static {
    // The empty message with no bits set, status 0 and no headers; newBuilder and toBuilder start
    // from it, and mergeFrom uses it for its early return.
    DEFAULT_INSTANCE = new UrlRequestJobOptions();
  }

  public static UrlRequestJobOptions getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<UrlRequestJobOptions>
      PARSER = new AbstractParser<UrlRequestJobOptions>() {
    // Each parse fills a fresh builder and returns buildPartial, which matches build because there
    // are no required fields.
    @java.lang.Override
    public UrlRequestJobOptions parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // On malformed input the exception carries the partly filled message, so callers can
        // inspect what was read before the error.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        // Any other I/O failure is wrapped in InvalidProtocolBufferException, still with the
        // partial message attached.
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      return builder.buildPartial();
    }
  };

  public static Parser<UrlRequestJobOptions> parser() {
    // Returns the same stateless parser that every parseFrom overload uses.
    return PARSER;
  }

  @java.lang.Override
  public Parser<UrlRequestJobOptions> getParserForType() {
    return PARSER;
  }

  @java.lang.Override
  public UrlRequestJobOptions getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
