/*
 * Wraps one boolean, checkForRepost, beside the uid held by DataMessage. It matches ReloadMessage
 * field for field and differs only in its class and its toString prefix.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class ReloadIgnoringCacheMessage extends DataMessage {

    @MessageField
    private boolean checkForRepost;

    /**
     * checkForRepost stays false here, the Java default.
     */
    public ReloadIgnoringCacheMessage(int uid) {
        super(uid);
    }

    public ReloadIgnoringCacheMessage(int uid, boolean checkForRepost) {
        super(uid);
       this.checkForRepost = checkForRepost;
    }

    public boolean isCheckForRepost() {
        return checkForRepost;
    }

    @Override
    public String toString() {
        return "ReloadIgnoringCacheMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", checkForRepost=" + checkForRepost +
                '}';
    }
}
