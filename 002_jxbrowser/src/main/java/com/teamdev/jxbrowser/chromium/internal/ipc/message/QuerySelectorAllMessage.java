/*
 * Carries nodePtr, a selectors string and resultNodes next to a uid kept by DataMessage. Unlike
 * QuerySelectorMessage, whose result is a single long, the result here is a String.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class QuerySelectorAllMessage extends DataMessage {
    @MessageField
    private long nodePtr;

    @MessageField
    private String selectors;

    @MessageField
    private String resultNodes;

    /**
     * Leaves nodePtr at 0 and both selectors and resultNodes null.
     */
    public QuerySelectorAllMessage(int uid) {
        super(uid);
    }

    public QuerySelectorAllMessage(int uid, long nodePtr, String selectors, String resultNodes) {
        super(uid);
        this.nodePtr = nodePtr;
        this.selectors = selectors;
        this.resultNodes = resultNodes;
    }

    public long getNodePtr() {
        return nodePtr;
    }

    public String getSelectors() {
        return selectors;
    }

    public String getResultNodes() {
        return resultNodes;
    }

    @Override
    public String toString() {
        // Both strings are wrapped in single quotes, so an empty selector shows as selectors=''
        // and a null one as selectors='null'.
        return "QuerySelectorAllMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", nodePtr=" + nodePtr +
                ", selectors='" + selectors + '\'' +
                ", resultNodes='" + resultNodes + '\'' +
                '}';
    }
}
