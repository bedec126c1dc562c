/*
 * Holds the response headers for one request in a browser context: URL, method, an original header
 * string and an override header string. Only overrideHeaders has a setter, so it can be replaced
 * after construction while originalHeaders keeps the value passed in. The uid goes to DataMessage,
 * and toString prints every field.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnHeadersReceivedMessage extends DataMessage {

    @MessageField
    private int browserContextId;
    @MessageField
    private String url;
    @MessageField
    private String method;
    @MessageField
    private String originalHeaders;
    @MessageField
    private String overrideHeaders;

    /**
     * browserContextId stays 0 and all four strings stay null.
     */
    public OnHeadersReceivedMessage(int uid) {
        super(uid);
    }

    public OnHeadersReceivedMessage(int uid, int browserContextId, String url, String method,
                                    String originalHeaders, String overrideHeaders) {
        super(uid);
        this.browserContextId = browserContextId;
        this.url = url;
        this.method = method;
        this.originalHeaders = originalHeaders;
        this.overrideHeaders = overrideHeaders;
    }

    public int getBrowserContextId() {
        return browserContextId;
    }

    public String getOriginalHeaders() {
        return originalHeaders;
    }

    public String getOverrideHeaders() {
        return overrideHeaders;
    }

    /**
     * Replaces the override string as a whole and leaves originalHeaders untouched.
     */
    public void setOverrideHeaders(String overrideHeaders) {
        this.overrideHeaders = overrideHeaders;
    }

    public String getURL() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    @Override
    public String toString() {
        return "OnHeadersReceived{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", browserContextId=" + browserContextId +
                ", url=" + url +
                ", method=" + method +
                ", originalHeaders=" + originalHeaders +
                ", overrideHeaders=" + overrideHeaders +
                '}';
    }
}
