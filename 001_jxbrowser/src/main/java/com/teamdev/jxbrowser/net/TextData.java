package com.teamdev.jxbrowser.net;

/**
 * A request body of text.
 */
public interface TextData extends UploadData {

    default String data() {
        return com.teamdev.jxbrowser.net.internal.rpc.TextData.cast(this).getData();
    }
}
