/*
 * Describes a committed load in one frame: a long frame id, the URL, a main-frame flag and an int
 * transition type. Both constructors hand uid to DataMessage, and only the five-argument one sets
 * the fields. The fields have getters but no setters.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnDidCommitProvisionalLoadForFrameMessage extends DataMessage {

    @MessageField
    private long frameId;
    @MessageField
    private String url;
    @MessageField
    private boolean isMainFrame;
    @MessageField
    private int transitionType;

    /**
     * frameId and transitionType stay 0, url stays null and isMainFrame stays false.
     */
    public OnDidCommitProvisionalLoadForFrameMessage(int uid) {
        super(uid);
    }

    /**
     * frameId is a long, so an id above Integer.MAX_VALUE, such as 3000000000, is kept whole
     * rather than wrapping.
     */
    public OnDidCommitProvisionalLoadForFrameMessage(int uid, long frameId,
                                                     String url, boolean isMainFrame,
                                                     int transitionType) {
        super(uid);
        this.frameId = frameId;
        this.url = url;
        this.isMainFrame = isMainFrame;
        this.transitionType = transitionType;
    }

    public long getFrameId() {
        return frameId;
    }

    public boolean isMainFrame() {
        return isMainFrame;
    }

    public String getURL() {
        return url;
    }

    public int getTransitionType() {
        return transitionType;
    }

    @Override
    public String toString() {
        return "OnDidCommitProvisionalLoadForFrameMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", frameId=" + frameId +
                ", isMainFrame=" + isMainFrame +
                ", transitionType=" + transitionType +
                ", url='" + url + '\'' +
                '}';
    }
}
