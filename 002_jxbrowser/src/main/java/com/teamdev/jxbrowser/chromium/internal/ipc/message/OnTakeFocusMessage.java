/*
 * Carries, for a uid, one boolean reverse flag for a focus-taking event, set at construction.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnTakeFocusMessage extends DataMessage {

    @MessageField
    private boolean reverse;

    /**
     * reverse stays false with this constructor, the same value an explicit false would give.
     */
    public OnTakeFocusMessage(int uid) {
        super(uid);
    }

    public OnTakeFocusMessage(int uid, boolean reverse) {
        super(uid);
        this.reverse = reverse;
    }

    public boolean isReverse() {
        return reverse;
    }

    @Override
    public String toString() {
        return "OnTakeFocusMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", reverse=" + reverse +
                '}';
    }
}
