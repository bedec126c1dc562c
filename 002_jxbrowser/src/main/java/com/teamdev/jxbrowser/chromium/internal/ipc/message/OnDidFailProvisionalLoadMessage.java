/*
 * Carries the same five values as OnDidFailLoadMessage for a failed provisional load: frame id,
 * main-frame flag, validated URL, error code and description. The uid is passed to DataMessage,
 * and the values are exposed through getters only.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnDidFailProvisionalLoadMessage extends DataMessage {

    @MessageField
    private long frameId;
    @MessageField
    private boolean isMainFrame;
    @MessageField
    private String validatedURL;
    @MessageField
    private int errorCode;
    @MessageField
    private String errorDescription;


    /**
     * Fields keep their Java defaults: 0 for frameId and errorCode, false for isMainFrame and null
     * for both strings.
     */
    public OnDidFailProvisionalLoadMessage(int uid) {
        super(uid);
    }

    /**
     * isMainFrame comes before validatedURL here, unlike OnDidFailLoadMessage; because one is a
     * boolean and the other a String, the compiler rejects a call with the two swapped.
     */
    public OnDidFailProvisionalLoadMessage(int uid, long frameId, boolean isMainFrame, String validatedURL, int errorCode, String errorDescription) {
        super(uid);
        this.frameId = frameId;
        this.isMainFrame = isMainFrame;
        this.validatedURL = validatedURL;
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
        return "OnDidFailProvisionalLoadMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", frameId=" + frameId +
                ", isMainFrame=" + isMainFrame +
                ", validatedURL='" + validatedURL + '\'' +
                ", errorCode=" + errorCode +
                ", errorDescription='" + errorDescription + '\'' +
                '}';
    }
}
