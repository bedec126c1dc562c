/*
 * Holds a fixed table, filled once when the class loads, from the KeyEvent codes for C, X, V, A, Z
 * and Y to copy, cut, paste, select all, undo and redo.
 */
package com.teamdev.jxbrowser.chromium.internal;

import com.teamdev.jxbrowser.chromium.EditorCommand;

import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Map;

public class MacShortcutsCommandFactory {
    private static final Map<Integer, EditorCommand> commands;

    static {
        commands = new HashMap<Integer, EditorCommand>();
        commands.put(KeyEvent.VK_C, EditorCommand.COPY);
        commands.put(KeyEvent.VK_X, EditorCommand.CUT);
        commands.put(KeyEvent.VK_V, EditorCommand.PASTE);
        commands.put(KeyEvent.VK_A, EditorCommand.SELECT_ALL);
        commands.put(KeyEvent.VK_Z, EditorCommand.UNDO);
        commands.put(KeyEvent.VK_Y, EditorCommand.REDO);
    }

    /**
     * Returns null for any key outside the table, including a null key code, which HashMap
     * accepts.
     */
    public static EditorCommand create(final Integer keyCode) {
        return commands.get(keyCode);
    }
}
