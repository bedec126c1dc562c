package com.teamdev.jxbrowser.net;

/**
 * A request body of text.
 */
public interface TextData extends UploadData {

    /**
     * The text of the body.
     */
    default String data() {
        return com.teamdev.jxbrowser.net.internal.rpc.TextData.cast(this).getData();
    }
}
