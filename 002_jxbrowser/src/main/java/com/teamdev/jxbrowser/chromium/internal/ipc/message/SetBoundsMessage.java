/*
 * Wraps one java.awt.Rectangle with a uid. The constructor stores the reference it is given and
 * the getter returns that same reference, so changing the returned Rectangle changes this
 * message's bounds.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

import java.awt.Rectangle;

public class SetBoundsMessage extends DataMessage {
    @MessageField
    private Rectangle bounds;

    /**
     * bounds stays null here, and toString then prints bounds=null.
     */
    public SetBoundsMessage(int uid) {
        super(uid);
    }

    public SetBoundsMessage(int uid, Rectangle bounds) {
        super(uid);
        this.bounds = bounds;
    }

    public Rectangle getBounds() {
        return bounds;
    }

    @Override
    public String toString() {
        return "SetBoundsMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", bounds=" + bounds +
                '}';
    }
}
