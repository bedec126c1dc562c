package com.teamdev.jxbrowser.dom.internal.rpc;

import com.teamdev.jxbrowser.deps.com.google.protobuf.MessageOrBuilder;
import com.teamdev.jxbrowser.internal.rpc.FrameId;
import com.teamdev.jxbrowser.internal.rpc.FrameIdOrBuilder;
import com.teamdev.jxbrowser.internal.rpc.NodeId;
import com.teamdev.jxbrowser.internal.rpc.NodeIdOrBuilder;

/**
 * Read access shared by the request message and its builder; an unset frameId or nodeId reads as
 * the default instance, so check hasFrameId or hasNodeId first.
 */
public interface GetContentDocumentRequestOrBuilder extends
        MessageOrBuilder {

    /**
     * @return Whether the frameId field is set.
     */
    boolean hasFrameId();

    /**
     * @return The frameId.
     */
    FrameId getFrameId();

    FrameIdOrBuilder getFrameIdOrBuilder();

    /**
     * @return Whether the nodeId field is set.
     */
    boolean hasNodeId();

    /**
     * @return The nodeId.
     */
    NodeId getNodeId();

    NodeIdOrBuilder getNodeIdOrBuilder();

    /**
     * @return The isRequestFromSiblingProcess.
     */
    boolean getIsRequestFromSiblingProcess();
}
