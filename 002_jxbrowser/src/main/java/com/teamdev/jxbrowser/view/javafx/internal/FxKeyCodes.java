/*
 * Maps JavaFX key codes to engine KeyCodes in two steps. The first is a fixed table, filled once
 * in the static initializer, for keys whose numbers differ between the two. The second is a
 * fallback by numeric code for letter, digit and function keys. toKeyCode tries the table first,
 * then the fallback, and yields KEY_CODE_UNKNOWN for anything else. The table is written only
 * during class initialization and is only read after that.
 */
package com.teamdev.jxbrowser.view.javafx.internal;

import com.teamdev.jxbrowser.ui.KeyCode;

import java.util.EnumMap;
import java.util.Map;

/**
 * Converts JavaFX key codes to the engine's {@link KeyCode}s.
 */
final class FxKeyCodes {

    /**
     * A JavaFX key missing from this map is not an error; it goes on to the numeric fallback in
     * toKeyCode.
     */
    private static final Map<javafx.scene.input.KeyCode, KeyCode> keyCodes =
            new EnumMap<>(javafx.scene.input.KeyCode.class);

    static {
        add(javafx.scene.input.KeyCode.BACK_SPACE, KeyCode.KEY_CODE_BACK);
        add(javafx.scene.input.KeyCode.TAB, KeyCode.KEY_CODE_TAB);
        add(javafx.scene.input.KeyCode.ENTER, KeyCode.KEY_CODE_RETURN);
        add(javafx.scene.input.KeyCode.SHIFT, KeyCode.KEY_CODE_SHIFT);
        add(javafx.scene.input.KeyCode.CONTROL, KeyCode.KEY_CODE_CONTROL);
        // The table pairs keys by the listed meaning, not by name: ALT maps to KEY_CODE_MENU,
        // ALT_GRAPH to KEY_CODE_RMENU, and PAGE_UP and PAGE_DOWN to PRIOR and NEXT.
        add(javafx.scene.input.KeyCode.ALT, KeyCode.KEY_CODE_MENU);
        add(javafx.scene.input.KeyCode.ALT_GRAPH, KeyCode.KEY_CODE_RMENU);
        add(javafx.scene.input.KeyCode.PAUSE, KeyCode.KEY_CODE_PAUSE);
        add(javafx.scene.input.KeyCode.CAPS, KeyCode.KEY_CODE_CAPITAL);
        add(javafx.scene.input.KeyCode.ESCAPE, KeyCode.KEY_CODE_ESCAPE);
        add(javafx.scene.input.KeyCode.SPACE, KeyCode.KEY_CODE_SPACE);
        add(javafx.scene.input.KeyCode.PAGE_UP, KeyCode.KEY_CODE_PRIOR);
        add(javafx.scene.input.KeyCode.PAGE_DOWN, KeyCode.KEY_CODE_NEXT);
        add(javafx.scene.input.KeyCode.END, KeyCode.KEY_CODE_END);
        add(javafx.scene.input.KeyCode.HOME, KeyCode.KEY_CODE_HOME);
        add(javafx.scene.input.KeyCode.LEFT, KeyCode.KEY_CODE_LEFT);
        add(javafx.scene.input.KeyCode.UP, KeyCode.KEY_CODE_UP);
        add(javafx.scene.input.KeyCode.RIGHT, KeyCode.KEY_CODE_RIGHT);
        add(javafx.scene.input.KeyCode.DOWN, KeyCode.KEY_CODE_DOWN);
        add(javafx.scene.input.KeyCode.PRINTSCREEN, KeyCode.KEY_CODE_SNAPSHOT);
        add(javafx.scene.input.KeyCode.INSERT, KeyCode.KEY_CODE_INSERT);
        add(javafx.scene.input.KeyCode.DELETE, KeyCode.KEY_CODE_DELETE);
        add(javafx.scene.input.KeyCode.WINDOWS, KeyCode.KEY_CODE_LWIN);
        add(javafx.scene.input.KeyCode.MULTIPLY, KeyCode.KEY_CODE_MULTIPLY);
        add(javafx.scene.input.KeyCode.ADD, KeyCode.KEY_CODE_ADD);
        add(javafx.scene.input.KeyCode.SUBTRACT, KeyCode.KEY_CODE_SUBTRACT);
        add(javafx.scene.input.KeyCode.DECIMAL, KeyCode.KEY_CODE_DECIMAL);
        add(javafx.scene.input.KeyCode.DIVIDE, KeyCode.KEY_CODE_DIVIDE);
        add(javafx.scene.input.KeyCode.NUM_LOCK, KeyCode.KEY_CODE_NUMLOCK);
        add(javafx.scene.input.KeyCode.SCROLL_LOCK, KeyCode.KEY_CODE_SCROLL);
        // Punctuation keys go to the numbered OEM codes as fixed by this list, e.g. SEMICOLON to
        // OEM_1 and SLASH to OEM_2.
        add(javafx.scene.input.KeyCode.SEMICOLON, KeyCode.KEY_CODE_OEM_1);
        add(javafx.scene.input.KeyCode.EQUALS, KeyCode.KEY_CODE_OEM_PLUS);
        add(javafx.scene.input.KeyCode.COMMA, KeyCode.KEY_CODE_OEM_COMMA);
        add(javafx.scene.input.KeyCode.MINUS, KeyCode.KEY_CODE_OEM_MINUS);
        add(javafx.scene.input.KeyCode.PERIOD, KeyCode.KEY_CODE_OEM_PERIOD);
        add(javafx.scene.input.KeyCode.SLASH, KeyCode.KEY_CODE_OEM_2);
        add(javafx.scene.input.KeyCode.BACK_QUOTE, KeyCode.KEY_CODE_OEM_3);
        add(javafx.scene.input.KeyCode.OPEN_BRACKET, KeyCode.KEY_CODE_OEM_4);
        add(javafx.scene.input.KeyCode.BACK_SLASH, KeyCode.KEY_CODE_OEM_5);
        add(javafx.scene.input.KeyCode.CLOSE_BRACKET, KeyCode.KEY_CODE_OEM_6);
        add(javafx.scene.input.KeyCode.QUOTE, KeyCode.KEY_CODE_OEM_7);
    }

    private FxKeyCodes() {
    }

    /**
     * A second put with the same JavaFX code would replace the first entry; each code appears once
     * in the initializer.
     */
    private static void add(javafx.scene.input.KeyCode fxKeyCode, KeyCode keyCode) {
        keyCodes.put(fxKeyCode, keyCode);
    }

    /**
     * Returns the engine's code of {@code fxKeyCode}, {@code KEY_CODE_UNKNOWN} if it has none.
     *
     * <p>Letters, digits, keypad digits and function keys have the same numbers in both.
     */
    static KeyCode toKeyCode(javafx.scene.input.KeyCode fxKeyCode) {
        KeyCode keyCode = keyCodes.get(fxKeyCode);
        if (keyCode != null) {
            return keyCode;
        }
        // Only letter, digit and function keys try the fallback. For example, JavaFX A has code
        // 65, and forNumber(65) gives the engine code numbered 65.
        if (fxKeyCode.isLetterKey() || fxKeyCode.isDigitKey() || fxKeyCode.isFunctionKey()) {
            KeyCode sameNumber = KeyCode.forNumber(fxKeyCode.getCode());
            // forNumber yields null when no engine code has that number; the key then ends as
            // unknown.
            if (sameNumber != null) {
                return sameNumber;
            }
        }
        // Every other key that is not in the table ends here. OffScreenRenderWidget still
        // dispatches KEY_CODE_UNKNOWN to the page.
        return KeyCode.KEY_CODE_UNKNOWN;
    }
}
