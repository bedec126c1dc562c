/*
 * Read-only view shared by the UrlRequestJobOptions message and its builder, exposing the request
 * id, HTTP status, repeated HTTP headers and job id. The OrBuilder accessors let code read nested
 * values from a builder without building them first. Message fields have has-methods, while the
 * status has none, so an unset status reads as 0.
 */
package com.teamdev.jxbrowser.net.internal.rpc;

import com.teamdev.jxbrowser.deps.com.google.protobuf.MessageOrBuilder;
import com.teamdev.jxbrowser.internal.rpc.UrlRequestId;
import com.teamdev.jxbrowser.internal.rpc.UrlRequestIdOrBuilder;
import com.teamdev.jxbrowser.internal.rpc.UrlRequestJobId;
import com.teamdev.jxbrowser.internal.rpc.UrlRequestJobIdOrBuilder;

import java.util.List;

/**
 * Unset message fields come back from their getters as default instances, so check hasUrlRequestId
 * or hasUrlRequestJobId to tell absent from empty; header index getters accept only 0 up to count
 * minus one.
 */
public interface UrlRequestJobOptionsOrBuilder extends
    MessageOrBuilder {

  /**
   * <code>.UrlRequestId url_request_id = 1;</code>
   * @return Whether the urlRequestId field is set.
   */
  boolean hasUrlRequestId();
  /**
   * <code>.UrlRequestId url_request_id = 1;</code>
   * @return The urlRequestId.
   */
  UrlRequestId getUrlRequestId();
  /**
   * <code>.UrlRequestId url_request_id = 1;</code>
   */
  UrlRequestIdOrBuilder getUrlRequestIdOrBuilder();

  /**
   * <code>int32 http_status = 2;</code>
   * @return The httpStatus.
   */
  int getHttpStatus();

  /**
   * <code>repeated .rpc.net.HttpHeader http_header = 3;</code>
   */
  List<HttpHeader> 
      getHttpHeaderList();
  /**
   * <code>repeated .rpc.net.HttpHeader http_header = 3;</code>
   */
  HttpHeader getHttpHeader(int index);
  /**
   * <code>repeated .rpc.net.HttpHeader http_header = 3;</code>
   */
  int getHttpHeaderCount();
  /**
   * <code>repeated .rpc.net.HttpHeader http_header = 3;</code>
   */
  List<? extends HttpHeaderOrBuilder>
      getHttpHeaderOrBuilderList();
  /**
   * <code>repeated .rpc.net.HttpHeader http_header = 3;</code>
   */
  HttpHeaderOrBuilder getHttpHeaderOrBuilder(
      int index);

  /**
   * <code>.UrlRequestJobId url_request_job_id = 4;</code>
   * @return Whether the urlRequestJobId field is set.
   */
  boolean hasUrlRequestJobId();
  /**
   * <code>.UrlRequestJobId url_request_job_id = 4;</code>
   * @return The urlRequestJobId.
   */
  UrlRequestJobId getUrlRequestJobId();
  /**
   * <code>.UrlRequestJobId url_request_job_id = 4;</code>
   */
  UrlRequestJobIdOrBuilder getUrlRequestJobIdOrBuilder();
}
