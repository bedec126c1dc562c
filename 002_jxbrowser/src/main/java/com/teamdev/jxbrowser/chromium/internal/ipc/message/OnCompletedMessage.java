/*
 * Holds the outcome of one request as a flat record: browser context id, URL, HTTP method,
 * response code, status and error code. Each is a private annotated field with a getter and no
 * setter. Both constructors pass uid to DataMessage, and only the longer one fills the record.
 * toString prints every field after the type and uid.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnCompletedMessage extends DataMessage {

    @MessageField
    private int browserContextId;
    @MessageField
    private String url;
    @MessageField
    private String method;
    @MessageField
    private int responseCode;
    @MessageField
    private int status;
    @MessageField
    private int errorCode;

    /**
     * With only uid, the int fields stay 0 and url and method stay null.
     */
    public OnCompletedMessage(int uid) {
        super(uid);
    }

    /**
     * Arguments are stored as given, with no checks, so a null url or method is kept and prints as
     * "null" in toString.
     */
    public OnCompletedMessage(int uid, int browserContextId, String url, String method,
                              int responseCode, int status, int errorCode) {
        super(uid);
        this.browserContextId = browserContextId;
        this.url = url;
        this.method = method;
        this.responseCode = responseCode;
        this.status = status;
        this.errorCode = errorCode;
    }

    public int getBrowserContextId() {
        return browserContextId;
    }

    public String getURL() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public int getStatus() {
        return status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "OnCompletedMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", browserContextId=" + browserContextId +
                ", url=" + url +
                ", method=" + method +
                ", responseCode=" + responseCode +
                ", status=" + status +
                ", errorCode=" + errorCode +
                '}';
    }
}
