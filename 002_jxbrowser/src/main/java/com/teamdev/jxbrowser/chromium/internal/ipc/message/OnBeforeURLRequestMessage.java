/*
 * Carries a request's browser context id, URL, method and a newLocation string. newLocation is the
 * only field with a setter, so it is the one value that can change after the message is built.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnBeforeURLRequestMessage extends DataMessage {

    @MessageField
    private int browserContextId;
    @MessageField
    private String url;
    @MessageField
    private String method;
    @MessageField
    private String newLocation;

    public OnBeforeURLRequestMessage(int uid) {
        super(uid);
    }

    public OnBeforeURLRequestMessage(int uid, int browserContextId, String url,
                                     String method, String newLocation) {
        super(uid);

        this.browserContextId = browserContextId;
        this.url = url;
        this.method = method;
        this.newLocation = newLocation;
    }

    public int getBrowserContextId() {
        return browserContextId;
    }

    public String getURL() {
        return url;
    }

    public String getNewLocation() {
        return newLocation;
    }

    /**
     * Replaces the stored value unchecked; null is stored as given.
     */
    public void setNewLocation(String newLocation) {
        this.newLocation = newLocation;
    }

    @Override
    public String toString() {
        // The label omits the Message suffix, and strings print unquoted.
        return "OnBeforeURLRequest" + "{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", browserContextId=" + browserContextId +
                ", url=" + url +
                ", method=" + method +
                ", newLocation=" + newLocation +
                '}';
    }

    public String getMethod() {
        return method;
    }
}
