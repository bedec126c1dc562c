/*
 * Carries, for a uid, a channel id and the bounds of a popup as a java.awt.Rectangle.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

import java.awt.Rectangle;

public class OnShowPopupWidgetMessage extends DataMessage {

    @MessageField
    private int channelId;
    @MessageField
    private Rectangle popupBounds;

    /**
     * Leaves channelId at 0 and popupBounds null, so getPopupBounds returns null for a message
     * built this way.
     */
    public OnShowPopupWidgetMessage(int uid) {
        super(uid);
    }

    /**
     * Stores the Rectangle reference as passed, without a copy, so later changes the caller makes
     * to that Rectangle show through getPopupBounds.
     */
    public OnShowPopupWidgetMessage(int uid,
                                    int channelId,
                                    Rectangle popupBounds) {
        super(uid);
        this.channelId = channelId;
        this.popupBounds = popupBounds;
    }

    public int getChannelId() {
        return channelId;
    }

    /**
     * Returns the held Rectangle itself, so a caller that changes it also changes the message.
     */
    public Rectangle getPopupBounds() {
        return popupBounds;
    }

    @Override
    public String toString() {
        return "OnShowPopupWidgetMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", channelId=" + channelId +
                ", popupBounds=" + popupBounds +
                '}';
    }
}
