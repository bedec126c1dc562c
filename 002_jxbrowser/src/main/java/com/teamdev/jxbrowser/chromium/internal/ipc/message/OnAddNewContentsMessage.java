/*
 * Describes new contents to be added, with an int channel id, the initial bounds as a Rectangle,
 * and a disposition code. The code is turned into the nested WindowOpenDisposition enum by its
 * position in that enum.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

import java.awt.Rectangle;

public class OnAddNewContentsMessage extends DataMessage {

    @MessageField
    private int channelId;
    @MessageField
    private Rectangle initialBounds;
    @MessageField
    private int disposition;

    public OnAddNewContentsMessage(int uid) {
        super(uid);
    }

    public OnAddNewContentsMessage(
            int uid, int channelId, Rectangle initialBounds, int disposition) {
        super(uid);
        this.channelId = channelId;
        this.initialBounds = initialBounds;
        this.disposition = disposition;
    }

    public int getChannelId() {
        return channelId;
    }

    /**
     * Returns a copy, so callers cannot change the stored Rectangle. If initialBounds is null, as
     * after the UID-only constructor, the copy constructor throws NullPointerException.
     */
    public Rectangle getInitialBounds() {
        return new Rectangle(initialBounds);
    }

    /**
     * Indexes values() by the raw code. For example, 4 gives NEW_FOREGROUND_TAB, and any code of
     * 11 or more gives UNKNOWN. A negative code throws ArrayIndexOutOfBoundsException.
     */
    public WindowOpenDisposition getDisposition() {
        WindowOpenDisposition[] dispositions = WindowOpenDisposition.values();
        return dispositions.length > disposition
                ? dispositions[disposition]
                : WindowOpenDisposition.UNKNOWN;
    }

    @Override
    public String toString() {
        // channelId is left out of this text.
        return "OnAddNewContentsMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", initialBounds=" + initialBounds +
                ", disposition=" + disposition +
                '}';
    }

    /**
     * The order of these constants is the mapping that getDisposition uses, so inserting or
     * reordering constants changes what every code means.
     */
    public enum WindowOpenDisposition {
        UNKNOWN,  // Serves both as valid and invalid value.
        SUPPRESS_OPEN,
        CURRENT_TAB,
        SINGLETON_TAB,
        NEW_FOREGROUND_TAB,
        NEW_BACKGROUND_TAB,
        NEW_POPUP,
        NEW_WINDOW,
        SAVE_TO_DISK,
        OFF_THE_RECORD,
        IGNORE_ACTION,
    }
}
