/*
 * Signals a finished frame load through three values: frame id, validated URL and main-frame flag.
 * The four-argument constructor sets them, getters read them, and toString prints them after type
 * and uid.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnDidFinishLoadMessage extends DataMessage {

    @MessageField
    private long frameId;
    @MessageField
    private String validatedURL;
    @MessageField
    private boolean isMainFrame;

    /**
     * frameId stays 0, validatedURL null and isMainFrame false.
     */
    public OnDidFinishLoadMessage(int uid) {
        super(uid);
    }

    public OnDidFinishLoadMessage(int uid, long frameId, String validatedURL, boolean isMainFrame) {
        super(uid);
        this.frameId = frameId;
        this.validatedURL = validatedURL;
        this.isMainFrame = isMainFrame;
    }

    public long getFrameId() {
        return frameId;
    }

    public boolean isMainFrame() {
        return isMainFrame;
    }

    public String getValidatedURL() {
        return validatedURL;
    }

    @Override
    public String toString() {
        return "OnDidFinishLoadMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", frameId=" + frameId +
                ", isMainFrame=" + isMainFrame +
                ", validatedURL='" + validatedURL + '\'' +
                '}';
    }
}
