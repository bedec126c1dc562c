/*
 * Pairs two longs, nodePtr and childNodePtr, with a boolean result, all kept beside a uid in
 * DataMessage.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class RemoveChildNodeMessage extends DataMessage {

    @MessageField
    private long nodePtr;

    @MessageField
    private long childNodePtr;

    @MessageField
    private boolean result;

    /**
     * Both longs start at 0 and result at false, so a false result read from an instance built
     * here looks the same as one set explicitly.
     */
    public RemoveChildNodeMessage(int uid) {
        super(uid);
    }

    public RemoveChildNodeMessage(int uid, long nodePtr, long childNodePtr, boolean result) {
        super(uid);
        this.nodePtr = nodePtr;
        this.childNodePtr = childNodePtr;
        this.result = result;
    }

    public long getNodePtr() {
        return nodePtr;
    }

    public long getChildNodePtr() {
        return childNodePtr;
    }

    public boolean getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "RemoveChildNodeMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", nodePtr=" + nodePtr +
                ", childNodePtr=" + childNodePtr +
                ", result=" + result +
                '}';
    }
}
