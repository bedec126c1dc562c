/*
 * Reports a failed frame load as a frame id, validated URL, main-frame flag, int error code and
 * error description. These are set once by the full constructor and read through getters. The uid
 * goes to DataMessage, and toString quotes the URL and the description.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnDidFailLoadMessage extends DataMessage {

    @MessageField
    private long frameId;
    @MessageField
    private String validatedURL;
    @MessageField
    private boolean isMainFrame;
    @MessageField
    private int errorCode;
    @MessageField
    private String errorDescription;

    /**
     * Numeric fields stay 0, strings stay null and isMainFrame stays false.
     */
    public OnDidFailLoadMessage(int uid) {
        super(uid);
    }

    /**
     * Arguments run validatedURL then isMainFrame, the reverse of OnDidFailProvisionalLoadMessage,
     * so code that builds both messages must follow each constructor's own order.
     */
    public OnDidFailLoadMessage(int uid, long frameId, String validatedURL,
                                boolean isMainFrame, int errorCode, String errorDescription) {
        super(uid);
        this.frameId = frameId;
        this.validatedURL = validatedURL;
        this.isMainFrame = isMainFrame;
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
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

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    @Override
    public String toString() {
        return "OnDidFailLoadMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", frameId=" + frameId +
                ", validatedURL='" + validatedURL + '\'' +
                ", isMainFrame=" + isMainFrame +
                ", errorCode=" + errorCode +
                ", errorDescription='" + errorDescription + '\'' +
                '}';
    }
}
