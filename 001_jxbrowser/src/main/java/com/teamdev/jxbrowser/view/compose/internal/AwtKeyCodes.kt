package com.teamdev.jxbrowser.view.compose.internal

import com.teamdev.jxbrowser.ui.KeyCode
import java.awt.event.KeyEvent

/**
 * Converts AWT key codes to the engine's [KeyCode]s, which are the Windows virtual-key codes.
 *
 * Most AWT codes are the same numbers; the others, and the numbers that AWT gives other keys, are
 * listed.
 */
internal object AwtKeyCodes {

    private val differing = mapOf(
        KeyEvent.VK_ENTER to KeyCode.KEY_CODE_RETURN,
        KeyEvent.VK_DELETE to KeyCode.KEY_CODE_DELETE,
        KeyEvent.VK_INSERT to KeyCode.KEY_CODE_INSERT,
        KeyEvent.VK_PRINTSCREEN to KeyCode.KEY_CODE_SNAPSHOT,
        KeyEvent.VK_WINDOWS to KeyCode.KEY_CODE_LWIN,
        KeyEvent.VK_META to KeyCode.KEY_CODE_LWIN,
        KeyEvent.VK_SEMICOLON to KeyCode.KEY_CODE_OEM_1,
        KeyEvent.VK_EQUALS to KeyCode.KEY_CODE_OEM_PLUS,
        KeyEvent.VK_COMMA to KeyCode.KEY_CODE_OEM_COMMA,
        KeyEvent.VK_MINUS to KeyCode.KEY_CODE_OEM_MINUS,
        KeyEvent.VK_PERIOD to KeyCode.KEY_CODE_OEM_PERIOD,
        KeyEvent.VK_SLASH to KeyCode.KEY_CODE_OEM_2,
        KeyEvent.VK_BACK_QUOTE to KeyCode.KEY_CODE_OEM_3,
        KeyEvent.VK_OPEN_BRACKET to KeyCode.KEY_CODE_OEM_4,
        KeyEvent.VK_BACK_SLASH to KeyCode.KEY_CODE_OEM_5,
        KeyEvent.VK_CLOSE_BRACKET to KeyCode.KEY_CODE_OEM_6,
        KeyEvent.VK_QUOTE to KeyCode.KEY_CODE_OEM_7,
    )

    // The AWT codes that are the same Windows codes: Backspace to Caps Lock, Escape, Space to the
    // arrows, digits, letters, the keypad, F1 to F12, Num Lock and Scroll Lock.
    private val same = listOf(
        KeyEvent.VK_BACK_SPACE..KeyEvent.VK_TAB,
        KeyEvent.VK_SHIFT..KeyEvent.VK_CAPS_LOCK,
        KeyEvent.VK_ESCAPE..KeyEvent.VK_ESCAPE,
        KeyEvent.VK_SPACE..KeyEvent.VK_DOWN,
        KeyEvent.VK_0..KeyEvent.VK_9,
        KeyEvent.VK_A..KeyEvent.VK_Z,
        KeyEvent.VK_NUMPAD0..KeyEvent.VK_DIVIDE,
        KeyEvent.VK_F1..KeyEvent.VK_F12,
        KeyEvent.VK_NUM_LOCK..KeyEvent.VK_SCROLL_LOCK,
    )

    fun toKeyCode(awtKeyCode: Int): KeyCode {
        differing[awtKeyCode]?.let { return it }
        if (same.any { awtKeyCode in it }) {
            KeyCode.forNumber(awtKeyCode)?.let { return it }
        }
        return KeyCode.KEY_CODE_UNKNOWN
    }
}
