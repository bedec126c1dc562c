/*
 * Holds the identity of a frame starting a load, given as its own long id and its parent's long
 * id. It also carries a main-frame flag, the validated URL and an error-page flag. The uid goes to
 * DataMessage, and only the full constructor sets the other fields, which getters return
 * unchanged.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Is send when navigation starts in the remote (Chromium) process.
 */
public class OnDidStartProvisionalLoadForFrameMessage extends DataMessage {

    @MessageField
    private long frameId;
    @MessageField
    private long parentFrameId;
    @MessageField
    private boolean isMainFrame;
    @MessageField
    private String validatedURL;
    @MessageField
    private boolean isErrorPage;

    /**
     * Both ids stay 0, both flags false and validatedURL null.
     */
    public OnDidStartProvisionalLoadForFrameMessage(int uid) {
        super(uid);
    }

    /**
     * frameId and parentFrameId are both long and sit next to each other, so passing them in the
     * wrong order still compiles.
     */
    public OnDidStartProvisionalLoadForFrameMessage(int uid, long frameId, long parentFrameId, boolean isMainFrame, String validatedURL, boolean isErrorPage) {
        super(uid);
        this.frameId = frameId;
        this.parentFrameId = parentFrameId;
        this.isMainFrame = isMainFrame;
        this.validatedURL = validatedURL;
        this.isErrorPage = isErrorPage;
    }

    public long getFrameId() {
        return frameId;
    }

    public long getParentFrameId() {
        return parentFrameId;
    }

    public boolean isMainFrame() {
        return isMainFrame;
    }

    public String getValidatedURL() {
        return validatedURL;
    }

    public boolean isErrorPage() {
        return isErrorPage;
    }

    @Override
    public String toString() {
        return "OnDidStartProvisionalLoadForFrameMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", frameId=" + frameId +
                ", parentFrameId=" + parentFrameId +
                ", isMainFrame=" + isMainFrame +
                ", validatedURL='" + validatedURL + '\'' +
                ", isErrorPage=" + isErrorPage +
                '}';
    }
}
