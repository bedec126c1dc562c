/*
 * Carries one long frame id, with the uid given to DataMessage; a getter reads the id and toString
 * prints it after type and uid.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Is send when document loads completely in the remote (Chromium) process.
 */
public class OnDocumentLoadedInFrameMessage extends DataMessage {
    @MessageField
    private long frameId;

    /**
     * frameId stays 0 when only uid is given.
     */
    public OnDocumentLoadedInFrameMessage(int uid) {
        super(uid);
    }

    public OnDocumentLoadedInFrameMessage(int uid, long frameId) {
        super(uid);
        this.frameId = frameId;
    }

    public long getFrameId() {
        return frameId;
    }

    @Override
    public String toString() {
        return "OnDocumentLoadedInFrameMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", frameId=" + frameId +
                '}';
    }
}
