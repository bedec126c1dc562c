/*
 * Tests the Linux native event listener in engines started with one shared Chromium directory and
 * a user data directory per test. Creating a listener for a hardware-accelerated browser must
 * throw. For an off-screen browser, the listener must be registered for the window while started,
 * pass a key event to the interceptor while focused, drop one after focus is lost, and be removed
 * on stop. The interceptor only records key events, in a list that the assertions read.
 */
package com.teamdev.jxbrowser.browser.internal;

import com.teamdev.jxbrowser.browser.UnsupportedRenderingModeException;
import com.teamdev.jxbrowser.engine.Engine;
import com.teamdev.jxbrowser.engine.EngineOptions;
import com.teamdev.jxbrowser.engine.RenderingMode;
import com.teamdev.jxbrowser.internal.ToolkitLibrary;
import com.teamdev.jxbrowser.ui.event.internal.rpc.NativeKeyEvent;
import com.teamdev.jxbrowser.ui.event.internal.rpc.NativeLinuxKeyEvent;
import com.teamdev.jxbrowser.ui.event.internal.rpc.NativeMouseEvent;
import com.teamdev.jxbrowser.ui.event.internal.rpc.NativeWindowsTouchEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The native event listener of Linux, the platform of these tests.
 */
class NativeEventListenerTest {

    /**
     * Values passed to the listener as a window handle, an event type and a key code; the test
     * only checks that they come out unchanged.
     */
    private static final long WINDOW = 42;
    private static final int KEY_PRESS = 2;
    private static final int KEY_CODE = 38;

    /**
     * Static, so all tests in the class share one Chromium directory, while each test gets its own
     * user data directory as a parameter.
     */
    @TempDir
    static Path chromiumDir;

    private final List<NativeKeyEvent> keyEvents = new ArrayList<>();
    /**
     * Mouse and touch events are ignored; key events are kept in order for the assertion.
     */
    private final NativeEventListener.EventInterceptor interceptor =
            new NativeEventListener.EventInterceptor() {
                @Override
                public void intercept(NativeMouseEvent event, MouseEventType type) {
                }

                @Override
                public void intercept(NativeKeyEvent event) {
                    keyEvents.add(event);
                }

                @Override
                public void intercept(NativeWindowsTouchEvent event) {
                }
            };

    @Test
    void refusesABrowserThatDoesNotRenderOffScreen(@TempDir Path userDataDir) {
        try (Engine engine = startEngine(RenderingMode.HARDWARE_ACCELERATED, userDataDir)) {
            BrowserWidget widget = new BrowserWidget((BrowserImpl) engine.newBrowser());

            // Creating the listener must fail for a browser that is not rendered off-screen.
            assertThrows(UnsupportedRenderingModeException.class,
                         () -> NativeEventListener.createDpiAware(widget, interceptor,
                                                                  new BrowserWidgetState()));
        }
    }

    @Test
    void passesALinuxKeyEventToItsInterceptorWhileFocused(@TempDir Path userDataDir) {
        try (Engine engine = startEngine(RenderingMode.OFF_SCREEN, userDataDir)) {
            BrowserWidget widget = new BrowserWidget((BrowserImpl) engine.newBrowser());
            BrowserWidgetState state = new BrowserWidgetState();
            // The cast holds on Linux, the platform these tests run on.
            NativeEventListenerLinux listener = (NativeEventListenerLinux)
                    NativeEventListener.createDpiAware(widget, interceptor, state);

            listener.start(WINDOW, true);
            // start must register the listener for that window with the toolkit library.
            assertTrue(ToolkitLibrary.instance().eventListeners(WINDOW).contains(listener));
            listener.onKeyEvent(KEY_PRESS, KEY_CODE, 0, 1000L);
            // After focus is lost, the second event, with time 2000, must not reach the
            // interceptor.
            state.focusLost();
            listener.onKeyEvent(KEY_PRESS, KEY_CODE, 0, 2000L);
            listener.stop();

            // Protobuf messages compare by field values, so the expected list holds just the first
            // event, with the same type, key code and time.
            assertEquals(List.of(NativeKeyEvent.newBuilder()
                                               .setLinuxKey(NativeLinuxKeyEvent.newBuilder()
                                                                               .setType(KEY_PRESS)
                                                                               .setKeyCode(KEY_CODE)
                                                                               .setTime(1000L))
                                               .build()),
                         keyEvents);
            // stop must unregister the listener from the window.
            assertFalse(ToolkitLibrary.instance().eventListeners(WINDOW).contains(listener));
        }
    }

    /**
     * try-with-resources in each test closes the engine it returns.
     */
    private static Engine startEngine(RenderingMode renderingMode, Path userDataDir) {
        return Engine.newInstance(EngineOptions.newBuilder(renderingMode)
                                               .chromiumDir(chromiumDir)
                                               .userDataDir(userDataDir)
                                               .build());
    }
}
