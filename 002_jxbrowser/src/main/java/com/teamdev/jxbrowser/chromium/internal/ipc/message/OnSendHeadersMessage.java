/*
 * Carries, for a uid, the browser context id, the URL, the method and the headers (as one string)
 * of a request whose headers are being sent. The values are fixed by the full constructor.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnSendHeadersMessage extends DataMessage {

    @MessageField
    private int browserContextId;
    @MessageField
    private String url;
    @MessageField
    private String method;
    @MessageField
    private String headers;

    /**
     * Leaves browserContextId at 0 and the three strings null.
     */
    public OnSendHeadersMessage(int uid) {
        super(uid);
    }

    public OnSendHeadersMessage(int uid,
                                int browserContextId,
                                String url,
                                String method,
                                String headers) {
        super(uid);
        this.browserContextId = browserContextId;
        this.url = url;
        this.method = method;
        this.headers = headers;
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

    public String getHeaders() {
        return headers;
    }

    @Override
    public String toString() {
        // Prints url, method and headers unquoted, so an empty header string shows as nothing
        // after "headers=", and a null one as the word null.
        return "OnSendHeadersMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", browserContextId=" + browserContextId +
                ", url=" + url +
                ", method=" + method +
                ", headers=" + headers +
                '}';
    }
}
