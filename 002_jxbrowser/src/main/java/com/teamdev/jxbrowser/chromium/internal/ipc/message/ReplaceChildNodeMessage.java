/*
 * Bundles three longs (nodePtr, childNodePtr and refNodePtr) with a boolean result and a uid kept
 * by DataMessage.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class ReplaceChildNodeMessage extends DataMessage {
    @MessageField
    private long nodePtr;

    @MessageField
    private long childNodePtr;

    @MessageField
    private long refNodePtr;

    @MessageField
    private boolean result;

    /**
     * All three longs start at 0 and result at false.
     */
    public ReplaceChildNodeMessage(int uid) {
        super(uid);
    }

    /**
     * Parameter order matches field order. The three longs share a type, so swapping two of them
     * still compiles, and callers must pass them in this exact order.
     */
    public ReplaceChildNodeMessage(int uid, long nodePtr, long childNodePtr, long refNodePtr, boolean result) {
        super(uid);
        this.nodePtr = nodePtr;
        this.childNodePtr = childNodePtr;
        this.refNodePtr = refNodePtr;
        this.result = result;
    }

    public long getNodePtr() {
        return nodePtr;
    }

    public long getChildNodePtr() {
        return childNodePtr;
    }

    public long getRefNodePtr() {
        return refNodePtr;
    }

    public boolean getResult() {
        return result;
    }

    @Override
    public String toString() {
        // Prints every field, with the three longs as plain numbers.
        return "ReplaceChildNodeMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", nodePtr=" + nodePtr +
                ", childNodePtr=" + childNodePtr +
                ", refNodePtr=" + refNodePtr +
                ", result=" + result +
                '}';
    }
}
