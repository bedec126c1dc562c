/*
 * Picks a platform-specific listener that receives native input events for one window and turns
 * them into RPC events for an EventInterceptor. The three public factories differ only in the
 * scale function they hand over: the system factor unchanged, a fixed positive factor, or a value
 * read from a supplier on each use. On Windows and Linux the widget's browser must render
 * off-screen, or UnsupportedRenderingModeException is thrown; macOS has no such check. Call start
 * to seed focus state, mark the listener active, start the interceptor and register with
 * ToolkitLibrary under a random UUID and the window id; stop clears the flag, stops the
 * interceptor and unregisters with the same pair.
 */
package com.teamdev.jxbrowser.browser.internal;

import com.teamdev.jxbrowser.browser.UnsupportedRenderingModeException;
import com.teamdev.jxbrowser.engine.RenderingMode;
import com.teamdev.jxbrowser.internal.Preconditions;
import com.teamdev.jxbrowser.internal.ToolkitLibrary;
import com.teamdev.jxbrowser.os.Environment;
import com.teamdev.jxbrowser.ui.event.internal.rpc.NativeKeyEvent;
import com.teamdev.jxbrowser.ui.event.internal.rpc.NativeMouseEvent;
import com.teamdev.jxbrowser.ui.event.internal.rpc.NativeWindowsTouchEvent;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.DoubleSupplier;
import java.util.function.DoubleUnaryOperator;

/**
 * An abstract platform-dependent Chromium event listeners.
 */
public abstract class NativeEventListener {

    /**
     * Maps the system scale factor reported with a native event to the factor used when converting
     * coordinates; set by the factory method that created the listener.
     */
    private final DoubleUnaryOperator toolkitScale;
    /**
     * Receives every event the subclasses build, and is started and stopped together with the
     * listener.
     */
    final EventInterceptor interceptor;
    /**
     * Shared widget state that subclasses query for focus, text composition, mouse position and
     * view bounds before forwarding an event.
     */
    final BrowserWidgetState browserWidgetState;
    /**
     * Set by start, cleared by stop and read through isActive(); nothing else changes it.
     */
    private final AtomicBoolean isActive;
    /**
     * Random per-instance key that, with the window id, identifies this listener to ToolkitLibrary
     * on both registration and removal.
     */
    private final String uuid;
    /**
     * Window id from the most recent start, reused by stop to unregister; zero before the first
     * start.
     */
    private long windowId;

    public static NativeEventListener createDpiAware(BrowserWidget widget,
                                                     EventInterceptor interceptor,
                                                     BrowserWidgetState browserWidgetState) {
        // Identity mapping: a reported system factor of 1.5 is used as 1.5.
        return create(widget, interceptor, browserWidgetState, systemScaleFactor -> systemScaleFactor);
    }

    public static NativeEventListener createDpiAware(BrowserWidget widget,
                                                     EventInterceptor interceptor,
                                                     BrowserWidgetState browserWidgetState,
                                                     double forcedScaleFactor) {
        // Zero or negative factors are rejected because the Windows mouse conversion divides by
        // this value.
        Preconditions.checkArgument(forcedScaleFactor > 0);
        // The system factor is ignored; forcing 2.0 yields 2.0 even when the system reports 1.25.
        return create(widget, interceptor, browserWidgetState, systemScaleFactor -> forcedScaleFactor);
    }

    public static NativeEventListener createWithToolkitScaling(BrowserWidget widget,
                                                               EventInterceptor interceptor,
                                                               BrowserWidgetState browserWidgetState,
                                                               DoubleSupplier toolkitScaleFactor) {
        // The supplier is read on every conversion rather than once here, so later changes to the
        // toolkit scale take effect.
        Preconditions.checkNotNull(toolkitScaleFactor);
        return create(widget, interceptor, browserWidgetState, systemScaleFactor -> toolkitScaleFactor.getAsDouble());
    }

    private static NativeEventListener create(BrowserWidget widget,
                                              EventInterceptor interceptor,
                                              BrowserWidgetState browserWidgetState,
                                              DoubleUnaryOperator toolkitScale) {
        Preconditions.checkNotNull(widget);

        // Any platform that is neither macOS nor Windows gets the Linux listener.
        if (Environment.isMac()) {
            return new NativeEventListenerMac(interceptor, browserWidgetState, toolkitScale);

        } else if (Environment.isWindows()) {
            // Checked before construction, so an unsupported rendering mode never produces a
            // listener.
            checkOffScreen(widget);
            return new NativeEventListenerWin(interceptor, browserWidgetState, toolkitScale);

        } else /*isLinux*/ {
            checkOffScreen(widget);
            return new NativeEventListenerLinux(interceptor, browserWidgetState, toolkitScale);
        }
    }

    NativeEventListener(EventInterceptor interceptor, BrowserWidgetState browserWidgetState,
                        DoubleUnaryOperator toolkitScale) {
        this.interceptor = interceptor;
        this.browserWidgetState = browserWidgetState;
        isActive = new AtomicBoolean();
        uuid = UUID.randomUUID().toString();
        // Only the scale function is null-checked; the interceptor and widget state are stored as
        // given.
        this.toolkitScale = Preconditions.checkNotNull(toolkitScale);
    }

    private static void checkOffScreen(BrowserWidget widget) {
        RenderingMode renderingMode = widget.browser().renderingMode();
        // Every mode other than OFF_SCREEN fails, and the exception carries the actual mode.
        if (renderingMode != RenderingMode.OFF_SCREEN) {
            throw new UnsupportedRenderingModeException(renderingMode);
        }
    }

    public boolean isActive() {
        return isActive.get();
    }

    /**
     * Starts listening to native events.
     */
    public void start(long windowId, boolean focused) {
        // A window id of zero or less is rejected before any state changes.
        Preconditions.checkArgument(windowId > 0);
        // Seeds the focus state that the key handlers check, so key events are forwarded only if
        // the widget starts focused.
        if (focused) {
            browserWidgetState.focusGained();
        } else {
            browserWidgetState.focusLost();
        }
        isActive.set(true);
        this.windowId = windowId;
        interceptor.start();
        // Registration comes last, after the flag, the window id and the interceptor have all been
        // set up.
        ToolkitLibrary.instance().addEventListener(this, uuid, windowId);
    }

    /**
     * Stops listening to native events.
     */
    public void stop() {
        // Focus state is left untouched; only start resets it.
        isActive.set(false);
        interceptor.stop();
        ToolkitLibrary.instance().removeEventListener(uuid, windowId);
    }

    /**
     * Applies the factory-chosen function; the Windows listener calls it for every mouse and touch
     * conversion.
     */
    double toolkitScale(double systemScaleFactor) {
        return toolkitScale.applyAsDouble(systemScaleFactor);
    }

    /**
     * The interface to intercept listened native events.
     */
    public interface EventInterceptor {

        /**
         * Intercepts an intercepted native mouse event.
         *
         * @param event the intercepted event
         * @param type  the type of mouse event
         */
        void intercept(NativeMouseEvent event, MouseEventType type);

        /**
         * Intercepts an intercepted native keyboard event.
         *
         * @param event the intercepted event
         */
        void intercept(NativeKeyEvent event);

        /**
         * Intercepts an intercepted native touch event on Windows.
         *
         * @param event the intercepted touch event
         */
        void intercept(NativeWindowsTouchEvent event);

        /**
         * Both hooks do nothing by default; implementations override them to react when the
         * listener starts or stops.
         */
        default void start() {
        }

        default void stop() {
        }


        /**
         * Describes the types of native mouse events.
         */
        enum MouseEventType {

            /** An event that indicates a change in position of a mouse pointer. */
            MOVE,

            /** An event that indicates a press of a mouse pointer. */
            PRESS,

            /** An event that indicates a release of a mouse pointer. */
            RELEASE,

            /** An event that indicates a move of a mouse pointer with a pressed button. */
            DRAG,

            /** An event that indicates a rotation of a mouse wheel. */
            WHEEL,

            /** An event that indicates a leave of a mouse pointer. */
            LEAVE
        }

        /**
         * Describes the types of native touch events.
         */
        enum TouchEventType {

            /** An event that indicates a touch on the widget. */
            PRESSED,

            /** An event that indicates a move of the touch point. */
            MOVED,

            /** An event that indicates a release of the touch. */
            RELEASED
        }
    }
}
