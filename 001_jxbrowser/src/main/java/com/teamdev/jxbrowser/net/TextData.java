package com.teamdev.jxbrowser.net;

/**
 * A request body of text.
 */
public interface TextData extends UploadData {
}
