package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Carries no fields, only the uid handed to the superclass.
 */
public class OnWindowCloseMessage extends CommonMessage {

    public OnWindowCloseMessage(int uid) {
        super(uid);
    }
}
