/*
 * Describes one DOM event using three long values (nodePtr, currentTargetPtr and listenerPtr) and
 * the current target's int type. It also carries the event type string, an int event phase, and
 * the bubbles and cancelable flags. The full constructor stores them as given, and getters expose
 * each one with no setter.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnHandleDOMEventMessage extends DataMessage {
    @MessageField
    private long nodePtr;
    @MessageField
    private long currentTargetPtr;
    @MessageField
    private int currentTargetType;
    @MessageField
    private long listenerPtr;
    @MessageField
    private String eventType;
    @MessageField
    private int eventPhase;
    @MessageField
    private boolean bubbles;
    @MessageField
    private boolean cancelable;

    /**
     * All long and int fields stay 0, eventType stays null and both flags stay false.
     */
    public OnHandleDOMEventMessage(int uid) {
        super(uid);
    }

    /**
     * nodePtr and currentTargetPtr are adjacent longs, and listenerPtr is a third long just after
     * an int, so passing them in the wrong order compiles without error.
     */
    public OnHandleDOMEventMessage(int uid, long nodePtr, long currentTargetPtr,
                                   int currentTargetType, long listenerPtr,
                                   String eventType, int eventPhase,
                                   boolean bubbles, boolean cancelable) {
        super(uid);
        this.nodePtr = nodePtr;
        this.currentTargetPtr = currentTargetPtr;
        this.currentTargetType = currentTargetType;
        this.listenerPtr = listenerPtr;
        this.eventType = eventType;
        this.eventPhase = eventPhase;
        this.bubbles = bubbles;
        this.cancelable = cancelable;
    }

    public long getNodePtr() {
        return nodePtr;
    }

    public long getListenerPtr() {
        return listenerPtr;
    }

    public String getEventType() {
        return eventType;
    }

    public int getEventPhase() {
        return eventPhase;
    }

    public boolean isBubbles() {
        return bubbles;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public long getCurrentTargetPtr() {
        return currentTargetPtr;
    }

    public int getCurrentTargetType() {
        return currentTargetType;
    }

    @Override
    public String toString() {
        return "OnHandleDOMEventMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", nodePtr=" + nodePtr +
                ", currentTargetPtr=" + currentTargetPtr +
                ", currentTargetType=" + currentTargetType +
                ", listenerPtr=" + listenerPtr +
                ", eventType='" + eventType + '\'' +
                ", eventPhase=" + eventPhase +
                ", bubbles=" + bubbles +
                ", cancelable=" + cancelable +
                '}';
    }
}
