/*
 * Translates the key codes of SWT key events into the engine's KeyCode values. The constructor
 * fills one map from SWT codes to KeyCodes, once: letters and digits by the characters SWT reports
 * for them, keypad digits and function keys as offsets from their first code, and the named and
 * punctuation keys one by one. toKeyCode first gives Shift, Ctrl, Alt and Command a left or right
 * code when the event's location names a side. Otherwise it looks the code up in the map.
 */
package com.teamdev.jxbrowser.view.swt.internal;

import com.teamdev.jxbrowser.ui.KeyCode;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;

/**
 * Turns SWT key codes into the engine's {@link KeyCode}s.
 */
final class NativeKeyCodes {

    /**
     * Filled only by the constructor and only read afterwards, by toKeyCode.
     */
    private final Map<Integer, KeyCode> keyCodes = new HashMap<>();

    NativeKeyCodes() {
        // Letters and digits: SWT reports the character, the engine numbers them by the upper
        // case character ('a' is KEY_CODE_A, 65).
        for (char c = 'a'; c <= 'z'; c++) {
            // Lower case letters are the keys; for example, 'q' (113) maps to forNumber('Q'),
            // which is 81.
            keyCodes.put((int) c, KeyCode.forNumber(Character.toUpperCase(c)));
        }
        for (char c = '0'; c <= '9'; c++) {
            // Digit keys have the same number in both schemes, so '7' (55) maps to forNumber(55).
            keyCodes.put((int) c, KeyCode.forNumber(c));
            // Keypad digits are consecutive in both schemes: SWT.KEYPAD_0 + 3 maps to
            // KEY_CODE_NUMPAD0_VALUE + 3.
            keyCodes.put(SWT.KEYPAD_0 + c - '0', KeyCode.forNumber(KeyCode.KEY_CODE_NUMPAD0_VALUE + c - '0'));
        }
        // Covers F1 to F12: SWT.F1 + 4 maps to KEY_CODE_F1_VALUE + 4, the code of F5.
        for (int i = 0; i < 12; i++) {
            keyCodes.put(SWT.F1 + i, KeyCode.forNumber(KeyCode.KEY_CODE_F1_VALUE + i));
        }
        keyCodes.put((int) SWT.BS, KeyCode.KEY_CODE_BACK);
        keyCodes.put((int) SWT.TAB, KeyCode.KEY_CODE_TAB);
        keyCodes.put((int) SWT.CR, KeyCode.KEY_CODE_RETURN);
        // The keypad Enter and the main Enter give the same engine code.
        keyCodes.put(SWT.KEYPAD_CR, KeyCode.KEY_CODE_RETURN);
        keyCodes.put((int) SWT.ESC, KeyCode.KEY_CODE_ESCAPE);
        keyCodes.put((int) SWT.DEL, KeyCode.KEY_CODE_DELETE);
        keyCodes.put((int) ' ', KeyCode.KEY_CODE_SPACE);
        keyCodes.put(SWT.PAUSE, KeyCode.KEY_CODE_PAUSE);
        keyCodes.put(SWT.CAPS_LOCK, KeyCode.KEY_CODE_CAPITAL);
        keyCodes.put(SWT.NUM_LOCK, KeyCode.KEY_CODE_NUMLOCK);
        keyCodes.put(SWT.SCROLL_LOCK, KeyCode.KEY_CODE_SCROLL);
        keyCodes.put(SWT.PRINT_SCREEN, KeyCode.KEY_CODE_SNAPSHOT);
        keyCodes.put(SWT.PAGE_UP, KeyCode.KEY_CODE_PRIOR);
        keyCodes.put(SWT.PAGE_DOWN, KeyCode.KEY_CODE_NEXT);
        keyCodes.put(SWT.END, KeyCode.KEY_CODE_END);
        keyCodes.put(SWT.HOME, KeyCode.KEY_CODE_HOME);
        keyCodes.put(SWT.INSERT, KeyCode.KEY_CODE_INSERT);
        keyCodes.put(SWT.ARROW_LEFT, KeyCode.KEY_CODE_LEFT);
        keyCodes.put(SWT.ARROW_UP, KeyCode.KEY_CODE_UP);
        keyCodes.put(SWT.ARROW_RIGHT, KeyCode.KEY_CODE_RIGHT);
        keyCodes.put(SWT.ARROW_DOWN, KeyCode.KEY_CODE_DOWN);
        keyCodes.put(SWT.SHIFT, KeyCode.KEY_CODE_SHIFT);
        keyCodes.put(SWT.CTRL, KeyCode.KEY_CODE_CONTROL);
        // Alt goes to the engine's MENU code, the same code the sided LMENU and RMENU in toKeyCode
        // refine.
        keyCodes.put(SWT.ALT, KeyCode.KEY_CODE_MENU);
        // Without a side, Command is reported as the left one.
        keyCodes.put(SWT.COMMAND, KeyCode.KEY_CODE_LWIN);
        keyCodes.put(SWT.KEYPAD_MULTIPLY, KeyCode.KEY_CODE_MULTIPLY);
        keyCodes.put(SWT.KEYPAD_ADD, KeyCode.KEY_CODE_ADD);
        keyCodes.put(SWT.KEYPAD_SUBTRACT, KeyCode.KEY_CODE_SUBTRACT);
        keyCodes.put(SWT.KEYPAD_DECIMAL, KeyCode.KEY_CODE_DECIMAL);
        keyCodes.put(SWT.KEYPAD_DIVIDE, KeyCode.KEY_CODE_DIVIDE);
        // Punctuation keys are found by the character SWT reports for them, and each maps to an
        // OEM code.
        keyCodes.put((int) ';', KeyCode.KEY_CODE_OEM_1);
        keyCodes.put((int) '=', KeyCode.KEY_CODE_OEM_PLUS);
        keyCodes.put((int) ',', KeyCode.KEY_CODE_OEM_COMMA);
        keyCodes.put((int) '-', KeyCode.KEY_CODE_OEM_MINUS);
        keyCodes.put((int) '.', KeyCode.KEY_CODE_OEM_PERIOD);
        keyCodes.put((int) '/', KeyCode.KEY_CODE_OEM_2);
        keyCodes.put((int) '`', KeyCode.KEY_CODE_OEM_3);
        keyCodes.put((int) '[', KeyCode.KEY_CODE_OEM_4);
        keyCodes.put((int) '\\', KeyCode.KEY_CODE_OEM_5);
        keyCodes.put((int) ']', KeyCode.KEY_CODE_OEM_6);
        keyCodes.put((int) '\'', KeyCode.KEY_CODE_OEM_7);
    }

    /**
     * Returns the key code of an SWT key; a modifier key on the left or right side gets its
     * sided code. An unknown key is {@link KeyCode#KEY_CODE_UNKNOWN}.
     *
     * @param keyLocation {@code SWT.LEFT}, {@code SWT.RIGHT}, {@code SWT.KEYPAD} or
     *                    {@code SWT.NONE}
     */
    KeyCode toKeyCode(int swtKeyCode, int keyLocation) {
        // Only the four modifiers have sided codes; any other key with a side, and a modifier
        // without one, goes on to the map lookup.
        if (keyLocation == SWT.LEFT || keyLocation == SWT.RIGHT) {
            boolean left = keyLocation == SWT.LEFT;
            switch (swtKeyCode) {
                case SWT.SHIFT:
                    return left ? KeyCode.KEY_CODE_LSHIFT : KeyCode.KEY_CODE_RSHIFT;
                case SWT.CTRL:
                    return left ? KeyCode.KEY_CODE_LCONTROL : KeyCode.KEY_CODE_RCONTROL;
                case SWT.ALT:
                    return left ? KeyCode.KEY_CODE_LMENU : KeyCode.KEY_CODE_RMENU;
                case SWT.COMMAND:
                    return left ? KeyCode.KEY_CODE_LWIN : KeyCode.KEY_CODE_RWIN;
                default:
                    break;
            }
        }
        // A code absent from the map, such as an unlisted key, gives KEY_CODE_UNKNOWN instead of
        // null.
        return keyCodes.getOrDefault(swtKeyCode, KeyCode.KEY_CODE_UNKNOWN);
    }
}
