/*
 * Carries, for a uid, the new title string of a title change, fixed at construction.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnTitleChangeMessage extends DataMessage {

    @MessageField
    private String title;

    /**
     * title stays null here, which toString prints as 'null' in quotes.
     */
    public OnTitleChangeMessage(int uid) {
        super(uid);
    }

    public OnTitleChangeMessage(int uid, String title) {
        super(uid);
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
