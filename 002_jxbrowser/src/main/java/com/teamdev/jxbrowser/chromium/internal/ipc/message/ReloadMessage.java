/*
 * Wraps one checkForRepost flag with a uid. The uid-only constructor leaves the flag false, so a
 * caller that needs it true must use the two-argument form.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class ReloadMessage extends DataMessage {

    @MessageField
    private boolean checkForRepost;

    public ReloadMessage(int uid) {
        super(uid);
    }

    public ReloadMessage(int uid, boolean checkForRepost) {
        super(uid);
       this.checkForRepost = checkForRepost;
    }

    public boolean isCheckForRepost() {
        return checkForRepost;
    }

    @Override
    public String toString() {
        // Prints type and uid from the superclass, then the flag.
        return "ReloadMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", checkForRepost=" + checkForRepost +
                '}';
    }
}
