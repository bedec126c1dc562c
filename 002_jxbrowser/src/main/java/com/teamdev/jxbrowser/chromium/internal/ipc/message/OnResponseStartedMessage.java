/*
 * Carries, for the message uid, the browser context id, request URL and method, and the response
 * code of a response that has started. All four are set only by the full constructor and read
 * through getters.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnResponseStartedMessage extends DataMessage {

    @MessageField
    private int browserContextId;
    @MessageField
    private String url;
    @MessageField
    private String method;
    @MessageField
    private int responseCode;

    /**
     * Leaves browserContextId and responseCode at 0, and url and method null.
     */
    public OnResponseStartedMessage(int uid) {
        super(uid);
    }

    public OnResponseStartedMessage(int uid,
                                    int browserContextId,
                                    String url,
                                    String method,
                                    int responseCode) {
        super(uid);
        this.browserContextId = browserContextId;
        this.url = url;
        this.method = method;
        this.responseCode = responseCode;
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

    @Override
    public String toString() {
        // Starts with the inherited type and uid. url and method are printed without quotes, so a
        // null prints as the bare word null.
        return "OnResponseStartedMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", browserContextId=" + browserContextId +
                ", url=" + url +
                ", method=" + method +
                ", responseCode=" + responseCode +
                '}';
    }
}
