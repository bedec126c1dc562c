package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class SimulateClickMessage extends DataMessage {
    @MessageField
    private long nodePtr;

    public SimulateClickMessage(int uid) {
        super(uid);
    }

    public SimulateClickMessage(int uid, long nodePtr) {
        super(uid);
        this.nodePtr = nodePtr;
    }

    public long getNodePtr() {
        return nodePtr;
    }

    @Override
    public String toString() {
        return "SimulateClickMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", nodePtr=" + nodePtr +
                '}';
    }
}
