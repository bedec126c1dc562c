package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Is send when document becomes available in the main frame.
 */
public class OnDocumentAvailableInMainFrameMessage extends CommonMessage {

    /**
     * Carries only the uid, with no message fields.
     */
    public OnDocumentAvailableInMainFrameMessage(int uid) {
        super(uid);
    }
}
