/*
 * Maps java.awt.event.KeyEvent key codes to native Mac key codes. The public VK_ constants hold
 * the native values. The constructor pairs each one, by reflection, with the KeyEvent constant of
 * the same name and builds a map from the KeyEvent value to the native value. toNativeKeyCode
 * answers from that map alone, so adding a key means adding a constant whose name KeyEvent also
 * declares.
 */
package com.teamdev.jxbrowser.chromium.internal;

import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class MacKeyCodes implements KeyCodes {

    /**
     * These are native Mac codes, and a constant takes effect only if KeyEvent has a public static
     * field with exactly the same name.
     */
    public static final int VK_F1 = 0x7A;
    public static final int VK_F2 = 0x78;
    public static final int VK_F3 = 0x63;
    public static final int VK_F4 = 0x76;
    public static final int VK_F5 = 0x60;
    public static final int VK_F6 = 0x61;
    public static final int VK_F7 = 0x62;
    public static final int VK_F8 = 0x64;
    public static final int VK_F9 = 0x65;
    public static final int VK_F10 = 0x6D;
    public static final int VK_F11 = 0x67;
    public static final int VK_F12 = 0x6F;

    public static final int VK_F13 = 0x69;
    public static final int VK_F14 = 0x6B;
    public static final int VK_F15 = 0x71;

    public static final int VK_0 = 0x1D;
    public static final int VK_1 = 0x12;
    public static final int VK_2 = 0x13;
    public static final int VK_3 = 0x14;
    public static final int VK_4 = 0x15;
    public static final int VK_5 = 0x17;
    public static final int VK_6 = 0x16;
    public static final int VK_7 = 0x1A;
    public static final int VK_8 = 0x1C;
    public static final int VK_9 = 0x19;

    /**
     * VK_A is 0, the same number toNativeKeyCode returns for an unmapped key, so a caller cannot
     * tell the two apart by the result.
     */
    public static final int VK_A = 0;
    public static final int VK_B = 11;
    public static final int VK_C = 8;
    public static final int VK_D = 2;
    public static final int VK_E = 14;
    public static final int VK_F = 3;
    public static final int VK_G = 5;
    public static final int VK_H = 4;
    public static final int VK_I = 34;
    public static final int VK_J = 38;
    public static final int VK_K = 40;
    public static final int VK_L = 37;
    public static final int VK_M = 46;
    public static final int VK_N = 45;
    public static final int VK_O = 31;
    public static final int VK_P = 35;
    public static final int VK_Q = 12;
    public static final int VK_R = 15;
    public static final int VK_S = 1;
    public static final int VK_T = 17;
    public static final int VK_U = 32;
    public static final int VK_V = 9;
    public static final int VK_W = 13;
    public static final int VK_X = 7;
    public static final int VK_Y = 16;
    public static final int VK_Z = 6;

    public static final int VK_ENTER = 0x24;
    public static final int VK_BACK_SPACE = 0x33;
    public static final int VK_TAB = 0x30;
    public static final int VK_CLEAR = 0x47;
    public static final int VK_SHIFT = 0x38;
    public static final int VK_CONTROL = 0x3B;
    public static final int VK_ALT = 0x3A;
    public static final int VK_CAPS_LOCK = 0x39;

    public static final int VK_ESCAPE = 0x35;
    public static final int VK_SPACE = 0x31;
    public static final int VK_PAGE_UP = 0x74;
    public static final int VK_PAGE_DOWN = 0x79;
    public static final int VK_END = 0x77;
    public static final int VK_HOME = 0x73;

    public static final int VK_LEFT = 0x7B;
    public static final int VK_UP = 0x7E;
    public static final int VK_RIGHT = 0x7C;
    public static final int VK_DOWN = 0x7D;

    public static final int VK_NUMPAD0 = 0x52;
    public static final int VK_NUMPAD1 = 0x53;
    public static final int VK_NUMPAD2 = 0x54;
    public static final int VK_NUMPAD3 = 0x55;
    public static final int VK_NUMPAD4 = 0x56;
    public static final int VK_NUMPAD5 = 0x57;
    public static final int VK_NUMPAD6 = 0x58;
    public static final int VK_NUMPAD7 = 0x59;
    public static final int VK_NUMPAD8 = 0x5B;
    public static final int VK_NUMPAD9 = 0x5C;

    public static final int VK_OPEN_BRACKET = 33;
    public static final int VK_BACK_SLASH = 42;
    public static final int VK_CLOSE_BRACKET = 30;
    public static final int VK_SEMICOLON = 41;
    public static final int VK_EQUALS = 24;
    public static final int VK_COMMA = 0x2B;
    public static final int VK_MINUS = 27;
    public static final int VK_PERIOD = 47;
    public static final int VK_SLASH = 44;

    public static final int VK_META = 0x37;

    public static final int VK_DELETE = 0x75;

    public static final int VK_CONTEXT_MENU = 110;

    public static final int VK_BACK_QUOTE = 50;
    public static final int VK_HELP = 114;

    public static final int VK_DIVIDE = 75;
    public static final int VK_MULTIPLY = 67;
    public static final int VK_SUBTRACT = 78;
    public static final int VK_ADD = 69;
    public static final int VK_DECIMAL = 0x41;
    /**
     * The key is the KeyEvent code and the value is the native code. It is filled once by the
     * constructor and only read afterwards.
     */
    private final Map<Integer, Integer> keyCodes;

    public MacKeyCodes() {
        keyCodes = new HashMap<Integer, Integer>();
        // getFields lists the public fields of the runtime class, including inherited ones, so a
        // subclass's public VK_ fields are picked up as well.
        final Field[] fields = this.getClass().getFields();
        for (int i = 0; i < fields.length; i++) {
            final Field field = fields[i];
            final String name = field.getName();
            if (name.startsWith("VK_")) {
                try {
                    int value = field.getInt(null);
                    // A name that KeyEvent lacks makes getField throw NoSuchFieldException, which
                    // the catch swallows, so that constant stays out of the map. For VK_A the pair
                    // put in the map is 65, KeyEvent's value, to 0.
                    int keyEventValue = KeyEvent.class.getField(name).getInt(null);
                    keyCodes.put(keyEventValue, value);
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    }

    @Override
    public int toNativeKeyCode(int javaKeyCode) {
        // containsKey is checked first because an absent key would make get return null, and
        // unboxing that null would throw.
        if (keyCodes.containsKey(javaKeyCode)) {
            return keyCodes.get(javaKeyCode);
        }
        return 0;
    }
}
