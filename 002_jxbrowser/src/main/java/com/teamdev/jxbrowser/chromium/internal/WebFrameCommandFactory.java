package com.teamdev.jxbrowser.chromium.internal;

import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Map;

/**
 * Is a command factory to create a WebFrame command name for corresponding key codes on WidgetView.
 */
public class WebFrameCommandFactory {
    private final static Map<Integer, String> COMMANDS = new HashMap<Integer, String>();

    static {
        COMMANDS.put(KeyEvent.VK_C, "Copy");
        COMMANDS.put(KeyEvent.VK_X, "Cut");
        COMMANDS.put(KeyEvent.VK_V, "Paste");
        COMMANDS.put(KeyEvent.VK_A, "SelectAll");
        COMMANDS.put(KeyEvent.VK_Z, "Undo");
        COMMANDS.put(KeyEvent.VK_Y, "Redo");
    }

    /**
     * Returns null for a key code with no command, so callers must check before executing.
     */
    public static String create(Integer keyCode) {
        return COMMANDS.get(keyCode);
    }
}
