package com.teamdev.jxbrowser.dom.internal.rpc;

import com.teamdev.jxbrowser.deps.com.google.protobuf.MessageOrBuilder;
import com.teamdev.jxbrowser.internal.rpc.FrameId;
import com.teamdev.jxbrowser.internal.rpc.FrameIdOrBuilder;

public interface GetContentDocumentResponseOrBuilder extends
        MessageOrBuilder {

    /**
     * @return Whether the frameNodeInfo field is set.
     */
    boolean hasFrameNodeInfo();

    /**
     * @return The frameNodeInfo.
     */
    FrameNodeInfo getFrameNodeInfo();

    FrameNodeInfoOrBuilder getFrameNodeInfoOrBuilder();

    /**
     * @return Whether the remoteFrameId field is set.
     */
    boolean hasRemoteFrameId();

    /**
     * @return The remoteFrameId.
     */
    FrameId getRemoteFrameId();

    FrameIdOrBuilder getRemoteFrameIdOrBuilder();

    /**
     * Tells which field of the value oneof is set, or VALUE_NOT_SET when none; at most one field
     * of a oneof is set at a time.
     */
    public GetContentDocumentResponse.ValueCase getValueCase();
}
