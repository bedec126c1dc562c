/*
 * Holds a single String of function names, set at construction or replaced later through the
 * setter, with uid sent to DataMessage.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnGetJSFunctionsMessage extends DataMessage {
    @MessageField
    private String functionNames;

    public OnGetJSFunctionsMessage(int uid) {
        super(uid);
    }

    public OnGetJSFunctionsMessage(int uid, String functionNames) {
        super(uid);
        this.functionNames = functionNames;
    }

    public String getFunctionNames() {
        return functionNames;
    }

    /**
     * This is the only mutator: it replaces the whole string, so later calls to getFunctionNames
     * and toString see the new value.
     */
    public void setFunctionNames(String functionNames) {
        this.functionNames = functionNames;
    }

    @Override
    public String toString() {
        return "OnGetJSFunctionsMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", functionNames='" + functionNames + '\'' +
                '}';
    }
}
