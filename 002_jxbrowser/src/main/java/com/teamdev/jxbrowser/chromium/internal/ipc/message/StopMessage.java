/*
 * Carries only a uid via CommonMessage, and its toString prints type and uid and nothing else.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class StopMessage extends CommonMessage {
    public StopMessage(int uid) {
        super(uid);
    }

    @Override
    public String toString() {
        return "StopMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                '}';
    }
}
