/*
 * Has the same shape as QuerySelectorAllMessage except that the result is one long, resultNodePtr,
 * instead of a string. nodePtr and selectors sit beside it, with the uid kept by DataMessage.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class QuerySelectorMessage extends DataMessage {
    @MessageField
    private long nodePtr;

    @MessageField
    private String selectors;

    @MessageField
    private long resultNodePtr;

    /**
     * Leaves nodePtr and resultNodePtr at 0 and selectors null.
     */
    public QuerySelectorMessage(int uid) {
        super(uid);
    }

    public QuerySelectorMessage(int uid, long nodePtr, String selectors, long resultNodePtr) {
        super(uid);
        this.nodePtr = nodePtr;
        this.selectors = selectors;
        this.resultNodePtr = resultNodePtr;
    }

    public long getNodePtr() {
        return nodePtr;
    }

    public String getSelectors() {
        return selectors;
    }

    public long getResultNodePtr() {
        return resultNodePtr;
    }

    @Override
    public String toString() {
        // Only selectors is quoted, and the two long fields print as plain numbers.
        return "QuerySelectorMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", nodePtr=" + nodePtr +
                ", selectors='" + selectors + '\'' +
                ", resultNodePtr=" + resultNodePtr +
                '}';
    }
}
