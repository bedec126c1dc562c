package com.teamdev.jxbrowser.net;

/**
 * The body of a posted form, {@code multipart/form-data}.
 */
public interface MultipartFormData extends UploadData {
}
