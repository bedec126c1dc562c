/*
 * Holds one zoom change as three values, a double zoomLevel, a remember flag and a url string,
 * next to a uid that DataMessage keeps. The full constructor fills all three values, and the
 * uid-only constructor leaves them at 0.0, false and null.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnZoomChangedMessage extends DataMessage {
    @MessageField
    private double zoomLevel;
    @MessageField
    private boolean remember;
    @MessageField
    private String url;

    public OnZoomChangedMessage(int uid) {
        super(uid);
    }

    public OnZoomChangedMessage(int uid, double zoomLevel, boolean remember, String url) {
        super(uid);
        this.zoomLevel = zoomLevel;
        this.remember = remember;
        this.url = url;
    }

    public double getZoomLevel() {
        return zoomLevel;
    }

    public boolean isRemember() {
        return remember;
    }

    public String getURL() {
        return url;
    }

    @Override
    public String toString() {
        // getType and getUID come from the superclass, and a null url prints as url='null'.
        return "OnZoomChangedMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", zoomLevel=" + zoomLevel +
                ", remember=" + remember +
                ", url='" + url + '\'' +
                '}';
    }
}
