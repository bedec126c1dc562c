/*
 * Pairs a nodeValue string with a nodePtr and a uid held by DataMessage.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class SetNodeValueMessage extends DataMessage {
    @MessageField
    private String nodeValue;

    @MessageField

    private long nodePtr;

    public SetNodeValueMessage(int uid) {
        super(uid);
    }

    /**
     * Arguments come value first, then nodePtr, the reverse of sibling messages such as
     * QuerySelectorMessage, where nodePtr comes first.
     */
    public SetNodeValueMessage(int uid, String nodeValue, long nodePtr) {
        super(uid);
        this.nodeValue = nodeValue;
        this.nodePtr = nodePtr;
    }

    public String getNodeValue() {
        return nodeValue;
    }

    public long getNodePtr() {
        return nodePtr;
    }

    @Override
    public String toString() {
        // nodeValue prints unquoted, so an empty value shows as nodeValue= with nothing after it.
        return "SetNodeValueMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", nodeValue=" + nodeValue +
                ", nodePtr=" + nodePtr +
                '}';
    }
}
