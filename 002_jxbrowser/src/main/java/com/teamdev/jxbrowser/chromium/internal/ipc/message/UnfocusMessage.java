/*
 * Carries only a uid via CommonMessage and adds no fields.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class UnfocusMessage extends CommonMessage {
    public UnfocusMessage(int uid) {
        super(uid);
    }
}
