/*
 * Wraps one double zoomLevel with a uid, and the uid-only constructor leaves it at 0.0.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class SetZoomLevelMessage extends DataMessage {

    @MessageField
    private double zoomLevel;

    public SetZoomLevelMessage(int uid) {
        super(uid);
    }

    public SetZoomLevelMessage(int uid, double zoomLevel) {
        super(uid);
       this.zoomLevel = zoomLevel;
    }

    public double getZoomLevel() {
        return zoomLevel;
    }

    @Override
    public String toString() {
        // The double prints in Java's default form: 1.5 shows as zoomLevel=1.5, and 0 shows as
        // zoomLevel=0.0.
        return "SetZoomLevelMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", zoomLevel=" + zoomLevel +
                '}';
    }
}
