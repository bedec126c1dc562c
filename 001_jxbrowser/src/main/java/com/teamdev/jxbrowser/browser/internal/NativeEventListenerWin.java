/*
 * Converts Windows key, mouse and touch callbacks into RPC events for the interceptor. Key events
 * pass only while Chromium is focused and touch events always pass. Mouse events are filtered by
 * whether the pointer is in the view, and a leave event is synthesized at most once per entry,
 * tracked by mouseEnteredWindow. Mouse and touch positions are made relative to the view bounds
 * using the toolkit scale.
 */
package com.teamdev.jxbrowser.browser.internal;

import com.teamdev.jxbrowser.ui.Rect;
import com.teamdev.jxbrowser.ui.event.internal.rpc.NativeKeyEvent;
import com.teamdev.jxbrowser.ui.event.internal.rpc.NativeMouseEvent;
import com.teamdev.jxbrowser.ui.event.internal.rpc.NativeWindowsKeyEvent;
import com.teamdev.jxbrowser.ui.event.internal.rpc.NativeWindowsMouseEvent;
import com.teamdev.jxbrowser.ui.event.internal.rpc.NativeWindowsTouchEvent;
import com.teamdev.jxbrowser.ui.event.internal.rpc.TouchPoint;
import com.teamdev.jxbrowser.ui.internal.rpc.Point;
import com.teamdev.jxbrowser.ui.internal.rpc.TouchType;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.DoubleUnaryOperator;

final class NativeEventListenerWin extends NativeEventListener {

    /**
     * True once a mouse event has been dispatched and no leave has been sent since; this
     * guarantees one leave per entry.
     */
    private final AtomicBoolean mouseEnteredWindow = new AtomicBoolean(false);

    NativeEventListenerWin(EventInterceptor interceptor, BrowserWidgetState browserWidgetState,
                           DoubleUnaryOperator toolkitScale) {
        super(interceptor, browserWidgetState, toolkitScale);
    }

    public void onKeyEvent(int eventType, int wparam, long lparam, int keyChar) {
        if (browserWidgetState.isChromiumFocused()) {
            NativeWindowsKeyEvent windowsKeyEvent = NativeWindowsKeyEvent.newBuilder()
                    .setType(eventType)
                    .setWParam(wparam)
                    .setKeyChar(keyChar)
                    .setLParam(lparam)
                    .build();
            NativeKeyEvent keyEvent = NativeKeyEvent.newBuilder()
                    .setWinKey(windowsKeyEvent)
                    .build();
            interceptor.intercept(keyEvent);
        }
    }

    public void onTouchEvent(int pointerId, int eventType, int x, int y, float radiusX, float radiusY,
                             float pressure, int rotationAngle, double systemScaleFactor) {
        // eventType is an ordinal of TouchEventType: 0 PRESSED, 1 MOVED, 2 RELEASED; any other
        // value throws ArrayIndexOutOfBoundsException.
        EventInterceptor.TouchEventType nativeTouchEventType = EventInterceptor.TouchEventType.values()[eventType];
        TouchType touchEventType;
        switch (nativeTouchEventType) {
            case PRESSED:
                touchEventType = TouchType.PRESSED;
                break;
            case RELEASED:
                touchEventType = TouchType.RELEASED;
                break;
            // Reached only for MOVED, since the other two constants are handled above.
            default:
                touchEventType = TouchType.MOVED;
                break;
        }
        NativeWindowsTouchEvent touchEvent = NativeWindowsTouchEvent.newBuilder()
                .setType(touchEventType)
                .setPointerId(pointerId)
                .setTouchPoint(TouchPoint.newBuilder()
                                       .setRadiusX(radiusX)
                                       .setRadiusY(radiusY)
                                       .setPositionInWidget(toTouchWidgetPosition(x, y, systemScaleFactor))
                                       .setForce(pressure)
                                       .setRotationAngle(rotationAngle)
                                       .build())
                .build();
        // Touch events are not filtered by focus or pointer position.
        interceptor.intercept(touchEvent);
    }

    public void onMouseEvent(int messageType, int wparam, int x, int y, int eventType,
                             double systemScaleFactor) {
        // eventType is an ordinal of MouseEventType (0 MOVE through 5 LEAVE), so reordering that
        // enum changes the mapping; out-of-range values throw.
        EventInterceptor.MouseEventType mouseEventType = EventInterceptor.MouseEventType.values()[eventType];
        if (mouseEventType == EventInterceptor.MouseEventType.LEAVE) {
            dispatchMouseLeaveEvent();
            return;
        }
        //  We have to report DRAG event even if the mouse pointer is out of widget's bounds.
        boolean dragging = mouseEventType == EventInterceptor.MouseEventType.DRAG;
        // When the pointer is outside the view and not dragging, the event is dropped and at most
        // one leave is sent instead.
        if (!browserWidgetState.isMouseInView() && !dragging) {
            dispatchMouseLeaveEvent();
            return;
        }
        Point positionInWidget = toMouseWidgetPosition(x, y, systemScaleFactor);
        dispatchMouseEvent(messageType, wparam, positionInWidget.getX(), positionInWidget.getY(),
                           mouseEventType);
        // Set after dispatch, so the next out-of-view event triggers exactly one leave.
        mouseEnteredWindow.set(true);
    }

    private Point toTouchWidgetPosition(int x, int y, double systemScaleFactor) {
        // Bounds are scaled up into native units and the result stays in native units: with scale
        // 2.0, bounds x 10 and x 100, the result is 100 - 20 = 80.
        double scale = toolkitScale(systemScaleFactor);
        Rect bounds = browserWidgetState.viewBounds();
        return Point.newBuilder()
                .setX((int) (x - bounds.x() * scale))
                .setY((int) (y - bounds.y() * scale))
                .build();
    }

    private Point toMouseWidgetPosition(int x, int y, double systemScaleFactor) {
        // The native position is scaled down into widget units before the bounds are subtracted:
        // with scale 2.0, bounds x 10 and x 100, the result is 50 - 10 = 40, and the int cast
        // truncates toward zero.
        double scale = toolkitScale(systemScaleFactor);
        Rect bounds = browserWidgetState.viewBounds();
        return Point.newBuilder()
                .setX((int) (x / scale - bounds.x()))
                .setY((int) (y / scale - bounds.y()))
                .build();
    }

    private void dispatchMouseLeaveEvent() {
        // This message type is sent for the synthesized leave, with wparam and location both zero.
        int mouseLeaveEvent = 0x2A3; // 675
        // Does nothing if no mouse event has been dispatched since the last leave, so a run of
        // out-of-view moves yields a single leave.
        if (mouseEnteredWindow.get()) {
            mouseEnteredWindow.set(false);
            dispatchMouseEvent(mouseLeaveEvent, 0, 0, 0, EventInterceptor.MouseEventType.LEAVE);
        }
    }

    private void dispatchMouseEvent(int messageType, int wparam, int x, int y,
                                    EventInterceptor.MouseEventType eventType) {
        // Only the message type and wparam go into the Windows part; the widget-relative location
        // travels in the outer NativeMouseEvent.
        NativeWindowsMouseEvent windowsMouseEvent = NativeWindowsMouseEvent.newBuilder()
                .setType(messageType)
                .setWParam(wparam)
                .build();
        NativeMouseEvent mouseEvent = NativeMouseEvent.newBuilder()
                .setLocation(Point.newBuilder().setX(x).setY(y).build())
                .setWinMouse(windowsMouseEvent)
                .build();
        interceptor.intercept(mouseEvent, eventType);
    }
}
