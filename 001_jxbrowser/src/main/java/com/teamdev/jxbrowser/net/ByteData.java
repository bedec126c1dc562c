package com.teamdev.jxbrowser.net;

/**
 * A request body of bytes.
 */
public interface ByteData extends UploadData {
}
