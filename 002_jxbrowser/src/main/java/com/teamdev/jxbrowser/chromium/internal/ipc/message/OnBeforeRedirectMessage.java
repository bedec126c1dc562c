/*
 * Records a redirect: the browser context id, the request URL and method, the response code and
 * the new location. The class declares getters only.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnBeforeRedirectMessage extends DataMessage {
    @MessageField
    private int browserContextId;
    @MessageField
    private String url;
    @MessageField
    private String method;
    /**
     * Stored as the raw int; there is no range check.
     */
    @MessageField
    private int responseCode;
    @MessageField
    private String newLocation;

    public OnBeforeRedirectMessage(int uid) {
        super(uid);
    }

    public OnBeforeRedirectMessage(int uid, int browserContextId, String url, String method,
                                   int responseCode, String newLocation) {
        super(uid);

        this.browserContextId = browserContextId;
        this.url = url;
        this.method = method;
        this.responseCode = responseCode;
        this.newLocation = newLocation;
    }

    public int getBrowserContextId() {
        return browserContextId;
    }

    public String getNewLocation() {
        return newLocation;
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
        // The label omits the Message suffix, and strings print without quotes, so a null URL
        // prints as url=null.
        return "OnBeforeRedirect" + "{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", browserContextId=" + browserContextId +
                ", url=" + url +
                ", method=" + method +
                ", responseCode=" + responseCode +
                ", newLocation=" + newLocation +
                '}';
    }
}
