/*
 * Forwards Linux key events to the interceptor, but only while Chromium has focus. The raw type,
 * key code, modifiers and time are wrapped in a NativeLinuxKeyEvent, which is itself carried
 * inside a NativeKeyEvent.
 */
package com.teamdev.jxbrowser.browser.internal;

import com.teamdev.jxbrowser.ui.event.internal.rpc.NativeKeyEvent;
import com.teamdev.jxbrowser.ui.event.internal.rpc.NativeLinuxKeyEvent;

import java.util.function.DoubleUnaryOperator;

final class NativeEventListenerLinux extends NativeEventListener {

    NativeEventListenerLinux(EventInterceptor interceptor, BrowserWidgetState browserWidgetState,
                             DoubleUnaryOperator toolkitScale) {
        super(interceptor, browserWidgetState, toolkitScale);
    }

    void onKeyEvent(int eventType, int keycode, int modifiers, long time) {
        // Key events that arrive while Chromium is unfocused are dropped, not queued.
        if (browserWidgetState.isChromiumFocused()) {
            NativeLinuxKeyEvent linuxKeyEvent = NativeLinuxKeyEvent.newBuilder()
                    .setType(eventType)
                    .setTime(time)
                    .setKeyCode(keycode)
                    .setModifiers(modifiers)
                    .build();
            NativeKeyEvent keyEvent = NativeKeyEvent.newBuilder()
                    .setLinuxKey(linuxKeyEvent)
                    .build();
            interceptor.intercept(keyEvent);
        }
    }
}
