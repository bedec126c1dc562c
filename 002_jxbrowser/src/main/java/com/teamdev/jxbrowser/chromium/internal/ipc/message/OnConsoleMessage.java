/*
 * Bundles one console entry behind getters: its level, text, line number and source id. The uid is
 * handed to DataMessage. Nothing in the class changes the fields after construction, and toString
 * quotes the two strings.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnConsoleMessage extends DataMessage {
    @MessageField
    private int level;
    @MessageField
    private String message;
    @MessageField
    private int lineNumber;
    @MessageField
    private String sourceId;

    /**
     * level and lineNumber stay 0, and message and sourceId stay null.
     */
    public OnConsoleMessage(int uid) {
        super(uid);
    }

    /**
     * No validation is done, so level and lineNumber are kept as whatever raw ints arrive.
     */
    public OnConsoleMessage(int uid, int level, String message, int lineNumber, String sourceId) {
        super(uid);
        this.level = level;
        this.message = message;
        this.lineNumber = lineNumber;
        this.sourceId = sourceId;
    }

    public int getLevel() {
        return level;
    }

    public String getMessage() {
        return message;
    }

    public int getLineNumber() {
        return lineNumber;
    }

    public String getSourceId() {
        return sourceId;
    }

    @Override
    public String toString() {
        return "OnConsoleMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", level=" + level +
                ", message='" + message + '\'' +
                ", lineNumber=" + lineNumber +
                ", sourceId='" + sourceId + '\'' +
                '}';
    }
}
