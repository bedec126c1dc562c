/*
 * Carries one request id in a message whose uid goes to the DataMessage constructor; requestId has
 * no setter and is read back only through its getter and toString.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Is send when cache was cleared in the remote (Chromium) process.
 */
public class OnCacheClearMessage extends DataMessage {
    @MessageField
    private int requestId;

    /**
     * requestId stays at its Java default of 0 when only uid is given.
     */
    public OnCacheClearMessage(int uid) {
        super(uid);
    }

    public OnCacheClearMessage(int uid, int requestId) {
        super(uid);
        this.requestId = requestId;
    }

    public int getRequestId() {
        return requestId;
    }

    @Override
    public String toString() {
        return "OnCacheClearMessage{" +
                ", requestId=" + requestId +
                '}';
    }
}
