/*
 * Carries only a uid, passed to CommonMessage, and has no fields of its own.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class ShutdownMessage extends CommonMessage {
    public ShutdownMessage(int uid) {
        super(uid);
    }
}
