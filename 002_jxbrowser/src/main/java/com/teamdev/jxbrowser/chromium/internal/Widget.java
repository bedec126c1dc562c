/*
 * Converts AWT mouse, wheel and key events into IPC messages for one browser channel, and sends
 * bounds and focus changes. Screen coordinates are the component's on-screen origin plus the event
 * position; the origin is (0,0) when the component is not showing. Key events share one piece of
 * state: typed events take the key code of the last pressed key until a release clears it. Bounds
 * and focus messages are skipped on a closed channel, while input events are sent without that
 * check.
 */
package com.teamdev.jxbrowser.chromium.internal;

import com.teamdev.jxbrowser.chromium.internal.ipc.Channel;
import com.teamdev.jxbrowser.chromium.internal.ipc.IPC;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.FocusMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.ForwardKeyboardMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.ForwardMouseMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.ForwardMouseWheelMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.MessageUIDGenerator;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.SetBoundsMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.UnfocusMessage;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import javax.swing.SwingUtilities;

public class Widget {

    private final IPC ipc;
    private final Channel channel;
    private final KeyCodes keyCodes;
    /**
     * 0 means no pressed key is pending; set by forwardKeyPressedEvent and cleared by
     * forwardKeyReleasedEvent.
     */
    private int lastKeyCode;

    public Widget(Channel channel, IPC ipc) {
        this.channel = channel;
        this.ipc = ipc;
        // Converter from Java key codes to native ones, used by dispatchKeyEvent.
        this.keyCodes = KeyCodesFactory.create();
    }

    public IPC getIPC() {
        return ipc;
    }

    public Channel getChannel() {
        return channel;
    }

    public void forwardMouseWheelEvent(MouseWheelEvent e) {
        Component component = e.getComponent();
        // As in forwardMouseEvent, a hidden component has no screen location, so the origin is
        // used.
        Point onScreen = component.isShowing() ? component.getLocationOnScreen() : new Point();

        // For example, a component at (100, 50) on screen with an event at (10, 20) gives screen
        // point (110, 70).
        int screenX = onScreen.x + e.getX();
        int screenY = onScreen.y + e.getY();

        int controlX = e.getX();
        int controlY = e.getY();

        int x = e.getX();
        int y = e.getY();

        // Both values are negated, so AWT's positive rotation toward the user is sent as a
        // negative number.
        int scrollUnits = -e.getUnitsToScroll();
        int wheelRotation = -e.getWheelRotation();
        // The AWT scroll type, unit or block scrolling, is passed as the delta mode.
        int deltaMode = e.getScrollType();

        long eventTime = e.getWhen();
        int modifiers = e.getModifiersEx();

        channel.send(new ForwardMouseWheelMessage(MessageUIDGenerator.generate(),
                controlX, controlY, x, y, screenX, screenY, deltaMode, wheelRotation, scrollUnits, eventTime, modifiers));
    }

    public void forwardMouseEvent(MouseEvent e) {
        Component component = e.getComponent();
        Point onScreen;
        // getLocationOnScreen throws IllegalComponentStateException for a component that is not
        // showing, hence the check.
        if (component.isShowing()) {
            onScreen = component.getLocationOnScreen();
        } else {
            onScreen = new Point();
        }

        // The AWT event id, such as MOUSE_PRESSED or MOUSE_MOVED, is sent as the event type.
        int type = e.getID();

        int controlX = e.getX();
        int controlY = e.getY();
        int screenX = onScreen.x + controlX;
        int screenY = onScreen.y + controlY;
        int x = e.getX();
        int y = e.getY();
        // Left maps to 1, middle to 2 and right to 3; 0 when none of these is involved, e.g. on a
        // plain move.
        int button = SwingUtilities.isLeftMouseButton(e) ? 1 :
                SwingUtilities.isMiddleMouseButton(e) ? 2 :
                        SwingUtilities.isRightMouseButton(e) ? 3 :
                                0;

        int count = e.getClickCount();
        long eventTime = e.getWhen();
        int modifiers = e.getModifiersEx();

        channel.send(new ForwardMouseMessage(MessageUIDGenerator.generate(), type, controlX, controlY,
                screenX, screenY, x, y, button, count, eventTime, modifiers));
    }

    public void forwardKeyPressedEvent(KeyEvent e) {
        // Remembered so the following typed event can carry this key code.
        lastKeyCode = e.getKeyCode();
        dispatchKeyEvent(e, KeyEvent.KEY_PRESSED, e.getWhen());
    }

    public void forwardKeyTypedEvent(KeyEvent e) {
        // AWT typed events have key code VK_UNDEFINED (0), so the last pressed code is used; e.g.
        // pressing A gives VK_A on the press, and the typed event reuses it.
        int keyCode = lastKeyCode != 0 ? lastKeyCode : e.getKeyCode();
        // Rebuilt only to carry the chosen key code. The KEY_PRESSED id it holds is not sent,
        // because dispatchKeyEvent uses the explicit KEY_TYPED id.
        KeyEvent event = new KeyEvent(e.getComponent(), KeyEvent.KEY_PRESSED,
                e.getWhen(), e.getModifiers(), keyCode,
                e.getKeyChar(), e.getKeyLocation());

        dispatchKeyEvent(event, KeyEvent.KEY_TYPED, e.getWhen());
    }

    public void forwardKeyReleasedEvent(KeyEvent e) {
        // Cleared so a later typed event with no preceding press falls back to its own key code.
        lastKeyCode = 0;
        dispatchKeyEvent(e, KeyEvent.KEY_RELEASED, e.getWhen());
    }

    /**
     * Sends the key event to Chromium together with a flag telling whether it is the keypad ENTER
     * key.
     *
     * @param e         the key event
     * @param id        the key event ID number
     * @param eventTime the time of the event
     */
    private void dispatchKeyEvent(KeyEvent e, int id, long eventTime) {
        char keyChar = e.getKeyChar();
        int modifiers = e.getModifiersEx();

        // The native code is taken from the event's key code, which for typed events is the value
        // chosen in forwardKeyTypedEvent.
        int platformKeyCode = keyCodes.toNativeKeyCode(e.getKeyCode());
        // Only the ENTER key on the numeric keypad sets this flag.
        boolean isKeyPadEnter = e.getKeyCode() == KeyEvent.VK_ENTER
                && e.getKeyLocation() == KeyEvent.KEY_LOCATION_NUMPAD;
        channel.send(new ForwardKeyboardMessage(MessageUIDGenerator.generate(), id, platformKeyCode,
                isKeyPadEnter, keyChar, eventTime, modifiers));
    }

    public void setBounds(Rectangle rect) {
        // A closed channel is skipped silently, with no error raised.
        if (!channel.isClosed()) {
            channel.send(new SetBoundsMessage(MessageUIDGenerator.generate(), rect));
        }
    }

    public void focus() {
        if (!channel.isClosed()) {
            channel.send(new FocusMessage(MessageUIDGenerator.generate()));
        }
    }

    public void unfocus() {
        if (!channel.isClosed()) {
            channel.send(new UnfocusMessage(MessageUIDGenerator.generate()));
        }
    }
}
