package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Carries the new title string.
 */
public class OnTitleChangeMessage extends DataMessage {

    @MessageField
    private String title;

    /**
     * The title is null with this constructor, which differs from an empty title.
     */
    public OnTitleChangeMessage(int type) {
        super(type);
    }

    public OnTitleChangeMessage(int type, String title) {
        super(type);
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "OnTitleChangeMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", title='" + title + '\'' +
                '}';
    }
}
