/*
 * Carries a request's browser context id, URL, method and two header strings, original and
 * override. overrideHeaders is the only field with a setter, so it is the one value that can be
 * replaced after the message is built.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnBeforeSendHeadersMessage extends DataMessage {

    @MessageField
    private int browserContextId;
    @MessageField
    private String url;
    @MessageField
    private String method;
    /**
     * This field has a getter but no setter, so only a constructor sets it.
     */
    @MessageField
    private String originalHeaders;
    @MessageField
    private String overrideHeaders;

    public OnBeforeSendHeadersMessage(int uid) {
        super(uid);
    }

    public OnBeforeSendHeadersMessage(int uid, int browserContextId, String url,
                                      String method, String originalHeaders,
                                      String overrideHeaders) {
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
     * Replaces the whole override string; null is stored as given.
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
        // Strings print without quotes, so a null value prints as null.
        return "OnBeforeSendHeadersMessage" + "{" +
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
