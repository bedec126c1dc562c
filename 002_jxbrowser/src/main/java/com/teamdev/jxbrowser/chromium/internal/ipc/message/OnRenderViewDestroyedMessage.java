package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Carries no fields, only the uid handed to the superclass.
 */
public class OnRenderViewDestroyedMessage extends CommonMessage {

    public OnRenderViewDestroyedMessage(int uid) {
        super(uid);
    }

}
