package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Carries no fields, only the type handed to the superclass.
 */
public class OnRenderViewDestroyedMessage extends CommonMessage {

    public OnRenderViewDestroyedMessage(int type) {
        super(type);
    }

}
