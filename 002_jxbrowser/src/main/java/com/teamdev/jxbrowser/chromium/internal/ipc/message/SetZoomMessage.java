/*
 * Wraps an int zoomFlag with a uid. Unlike SetZoomLevelMessage it holds an int, not a double, and
 * the uid-only constructor leaves it at 0.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class SetZoomMessage extends DataMessage {

    @MessageField
    private int zoomFlag;

    public SetZoomMessage(int uid) {
        super(uid);
    }

    public SetZoomMessage(int uid, int zoomFlag) {
        super(uid);
       this.zoomFlag = zoomFlag;
    }

    public int getZoomFlag() {
        return zoomFlag;
    }

    @Override
    public String toString() {
        return "SetZoomMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", zoomFlag=" + zoomFlag +
                '}';
    }
}
