/*
 * Reports, as a DataMessage keyed by uid, that a render view has gone. It carries two integers, a
 * termination status and an error code, both fixed at construction and read through getters.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnRenderViewGoneMessage extends DataMessage {

    @MessageField
    private int terminationStatus;
    @MessageField
    private int errorCode;

    /**
     * Both codes stay 0 with this constructor, so a 0 read from a getter cannot be told apart from
     * an unset value.
     */
    public OnRenderViewGoneMessage(int uid) {
        super(uid);
    }

    public OnRenderViewGoneMessage(int uid,
                                   int terminationStatus,
                                   int errorCode) {
        super(uid);
        this.terminationStatus = terminationStatus;
        this.errorCode = errorCode;
    }

    public int getTerminationStatus() {
        return terminationStatus;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "OnRenderViewGoneMessage{" +
                "terminationStatus=" + terminationStatus +
                ", errorCode=" + errorCode +
                '}';
    }
}
