/*
 * Pairs each JavaScript dialog kind with a fixed int code. from finds the constant for a code and
 * throws IllegalArgumentException for a code no constant uses, such as 3.
 */
package com.teamdev.jxbrowser.chromium.internal;

public enum JavaScriptMessageType {
    ALERT(0),
    CONFIRM(1),
    PROMPT(2),
    BEFORE_UNLOAD(4);

    private final int value;

    private JavaScriptMessageType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    public static JavaScriptMessageType from(int value) {
        for (JavaScriptMessageType type : values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        throw new IllegalArgumentException("Unsupported JavaScript message type: " + value);
    }
}
