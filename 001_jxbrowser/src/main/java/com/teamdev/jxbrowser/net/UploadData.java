package com.teamdev.jxbrowser.net;

/**
 * The body of a request: one of {@link ByteData}, {@link TextData}, {@link FormData} and
 * {@link MultipartFormData}.
 */
public interface UploadData {
}
