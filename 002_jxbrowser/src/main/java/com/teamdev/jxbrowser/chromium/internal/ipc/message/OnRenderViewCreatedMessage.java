package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Carries no fields, only the uid handed to the superclass.
 */
public class OnRenderViewCreatedMessage extends CommonMessage {

    public OnRenderViewCreatedMessage(int uid) {
        super(uid);
    }

}
