package com.teamdev.jxbrowser.net;

/**
 * A request body of bytes.
 */
public interface ByteData extends UploadData {

    /**
     * The bytes of the body.
     */
    default byte[] data() {
        return com.teamdev.jxbrowser.net.internal.rpc.ByteData.cast(this).getData().toByteArray();
    }
}
