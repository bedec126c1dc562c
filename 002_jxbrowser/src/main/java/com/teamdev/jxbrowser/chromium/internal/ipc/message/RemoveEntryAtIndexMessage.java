/*
 * Holds an int index and a success flag with a uid kept by DataMessage.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class RemoveEntryAtIndexMessage extends DataMessage {

    @MessageField
    private int index;

    @MessageField
    private boolean success;

    public RemoveEntryAtIndexMessage(int uid) {
        // Leaves index at 0 and success false, so a default instance reads as index 0 with no
        // success.
        super(uid);
    }

    public RemoveEntryAtIndexMessage(int uid, int index, boolean success) {
        super(uid);
        this.index = index;
        this.success = success;
    }

    public int getIndex() {
        return index;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        // Both values print unquoted, for example index=3, success=true.
        return "RemoveEntryAtIndexMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", index=" + index +
                ", success=" + success +
                '}';
    }
}
