/*
 * Forwards macOS keyboard events to the interceptor while Chromium has focus, packing the raw
 * event fields into a NativeMacKeyEvent inside a NativeKeyEvent.
 */
package com.teamdev.jxbrowser.browser.internal;

import com.teamdev.jxbrowser.ui.event.internal.rpc.NativeKeyEvent;
import com.teamdev.jxbrowser.ui.event.internal.rpc.NativeMacKeyEvent;

import java.util.function.DoubleUnaryOperator;

final class NativeEventListenerMac extends NativeEventListener {

    NativeEventListenerMac(EventInterceptor interceptor, BrowserWidgetState browserWidgetState,
                           DoubleUnaryOperator toolkitScale) {
        super(interceptor, browserWidgetState, toolkitScale);
    }

    public void onKeyboardEvent(int eventType, long modifiers, boolean repeat, int keyCode, String chars,
                                String charsNoModifiers, boolean isComplexIme) {
        if (browserWidgetState.isChromiumFocused()) {
            // Only the combination of ongoing composition and a complex IME event is dropped; a
            // plain key during composition, or an IME key outside composition, still passes.
            if (browserWidgetState.isComposingText() && isComplexIme) {
                return;
            }
            // isComplexIme is used only for the filter above and is not copied into the event.
            NativeMacKeyEvent nativeMacKeyEvent = NativeMacKeyEvent.newBuilder()
                    .setEventType(eventType)
                    .setModifiers(modifiers)
                    .setIsRepeat(repeat)
                    .setKeyCode(keyCode)
                    .setChars(chars)
                    .setCharsIgnoringModifiers(charsNoModifiers)
                    .build();
            NativeKeyEvent keyEvent = NativeKeyEvent.newBuilder()
                    .setMacKey(nativeMacKeyEvent)
                    .build();
            interceptor.intercept(keyEvent);
        }
    }
}
