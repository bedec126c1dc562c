/*
 * Carries, for a uid, the tooltip text of a tooltip change, fixed at construction and read through
 * one getter.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnTooltipChangeMessage extends DataMessage {

    @MessageField
    private String tooltipText;

    /**
     * tooltipText stays null here. The getter then returns null, and toString prints 'null' in
     * quotes.
     */
    public OnTooltipChangeMessage(int uid) {
        super(uid);
    }

    public OnTooltipChangeMessage(int uid, String tooltipText) {
        super(uid);
        this.tooltipText = tooltipText;
    }

    public String getTooltipText() {
        return tooltipText;
    }

    @Override
    public String toString() {
        return "OnTooltipChangeMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", tooltipText='" + tooltipText + '\'' +
                '}';
    }
}
