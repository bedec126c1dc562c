/*
 * Reports an error in a PAC script for one browser context as a line number and an error text. The
 * uid is passed to DataMessage, and the values can be read only through getters.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnPACScriptErrorMessage extends DataMessage {

    @MessageField
    private int browserContextId;
    @MessageField
    private int lineNumber;
    @MessageField
    private String errorText;

    /**
     * browserContextId and lineNumber stay 0, and errorText stays null.
     */
    public OnPACScriptErrorMessage(int uid) {
        super(uid);
    }

    /**
     * browserContextId and lineNumber are adjacent int parameters, so swapping them still
     * compiles.
     */
    public OnPACScriptErrorMessage(int uid, int browserContextId, int lineNumber, String errorText) {
        super(uid);
        this.browserContextId = browserContextId;
        this.lineNumber = lineNumber;
        this.errorText = errorText;
    }

    public int getBrowserContextId() {
        return browserContextId;
    }

    public int getLineNumber() {
        return lineNumber;
    }

    public String getErrorText() {
        return errorText;
    }

    @Override
    public String toString() {
        return "OnPACScriptErrorMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", browserContextId=" + browserContextId +
                ", lineNumber=" + lineNumber +
                ", errorText=" + errorText +
                '}';
    }
}
