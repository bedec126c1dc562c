/*
 * Wraps a single int cursor type, with uid passed up to DataMessage. One getter reads the value,
 * and toString prints it along with type and uid.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Is send when cursor changes in the remote (Chromium) process.
 */
public class OnCursorChangeMessage extends DataMessage {
    @MessageField
    private int cursorType;

    /**
     * cursorType stays 0 when only uid is given.
     */
    public OnCursorChangeMessage(int uid) {
        super(uid);
    }

    public OnCursorChangeMessage(int uid, int cursorType) {
        super(uid);
        this.cursorType = cursorType;
    }

    public int getCursorType() {
        return cursorType;
    }

    @Override
    public String toString() {
        return "OnCursorChangeMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", cursorType=" + cursorType +
                '}';
    }
}
