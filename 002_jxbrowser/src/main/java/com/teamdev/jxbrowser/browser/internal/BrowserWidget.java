/*
 * Drives the engine's side of a browser's view over a service connection tied to the browser's ID.
 * It attaches the view to a native window handle, shows and hides it, sets focus, minimizes and
 * restores it, and gives it bounds and a display. It also forwards key and mouse events and the
 * steps of a drag. Each public method builds a request that names the browser by its ID and
 * invokes the matching stub method; the calls that carry nothing else send the ID alone.
 * Subscriptions to widget events and widget callbacks, such as painting, live on the same
 * connection. close runs once: it tells the engine only while both the browser and the connection
 * are open, then releases the connection.
 */
package com.teamdev.jxbrowser.browser.internal;

import com.teamdev.jxbrowser.browser.event.internal.BrowserWidgetEvent;
import com.teamdev.jxbrowser.browser.internal.callback.BrowserWidgetCallback;
import com.teamdev.jxbrowser.browser.internal.rpc.AttachRequest;
import com.teamdev.jxbrowser.browser.internal.rpc.BoundsRequest;
import com.teamdev.jxbrowser.browser.internal.rpc.BrowserWidgetStub;
import com.teamdev.jxbrowser.browser.internal.rpc.DisplayIdRequest;
import com.teamdev.jxbrowser.browser.internal.rpc.DispatchRequest;
import com.teamdev.jxbrowser.browser.internal.rpc.DragEndRequest;
import com.teamdev.jxbrowser.browser.internal.rpc.DragEnterRequest;
import com.teamdev.jxbrowser.browser.internal.rpc.DragOperation;
import com.teamdev.jxbrowser.browser.internal.rpc.DragOverRequest;
import com.teamdev.jxbrowser.browser.internal.rpc.DropData;
import com.teamdev.jxbrowser.browser.internal.rpc.DropMetadata;
import com.teamdev.jxbrowser.browser.internal.rpc.DropRequest;
import com.teamdev.jxbrowser.callback.Advisable;
import com.teamdev.jxbrowser.event.Observable;
import com.teamdev.jxbrowser.event.Observer;
import com.teamdev.jxbrowser.event.Subscription;
import com.teamdev.jxbrowser.internal.rpc.ServiceConnectionImpl;
import com.teamdev.jxbrowser.internal.util.Preconditions;
import com.teamdev.jxbrowser.ui.Point;
import com.teamdev.jxbrowser.ui.Rect;
import com.teamdev.jxbrowser.ui.event.KeyPressed;
import com.teamdev.jxbrowser.ui.event.KeyReleased;
import com.teamdev.jxbrowser.ui.event.KeyTyped;
import com.teamdev.jxbrowser.ui.event.MouseDragged;
import com.teamdev.jxbrowser.ui.event.MouseEntered;
import com.teamdev.jxbrowser.ui.event.MouseExited;
import com.teamdev.jxbrowser.ui.event.MouseMoved;
import com.teamdev.jxbrowser.ui.event.MousePressed;
import com.teamdev.jxbrowser.ui.event.MouseReleased;
import com.teamdev.jxbrowser.ui.event.MouseWheel;

import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The engine's side of a browser's view: the view attaches it to a native window, shows it,
 * gives it bounds and input, and gets back frames (off-screen), cursors, tooltips and web dialogs.
 *
 * <p>Every call is blocking, so the engine gets input events in the order they happen.
 */
public final class BrowserWidget implements Advisable<BrowserWidgetCallback>,
                                            Observable<BrowserWidgetEvent> {

    /**
     * Its ID goes into every request. Its closed state is also read by close and isClosed.
     */
    private final BrowserImpl browser;
    /**
     * This connection belongs to the widget, separate from the browser's own connections, so its
     * subscriptions and callbacks end when the widget closes.
     */
    private final ServiceConnectionImpl<BrowserWidgetStub> rpc;
    /**
     * Guards close so that its body runs at most once. compareAndSet lets a single caller win even
     * when callers race.
     */
    private final AtomicBoolean closed = new AtomicBoolean();

    /**
     * The browser must not be null, and the connection is taken from its engine when the widget is
     * made.
     */
    public BrowserWidget(BrowserImpl browser) {
        this.browser = Preconditions.checkNotNull(browser);
        this.rpc = new ServiceConnectionImpl<>(browser.id(), browser.engine().connection(),
                                               BrowserWidgetStub::new);
    }

    public BrowserImpl browser() {
        return browser;
    }

    /**
     * Attaches the widget to the native window with the given handle.
     */
    public void attach(long handle) {
        // The handle is sent as the raw long it was given, together with the browser ID.
        rpc.invoke(rpc.stub()::attach, AttachRequest.newBuilder()
                                                    .setBrowserId(browser.id())
                                                    .setHandle(handle)
                                                    .build());
    }

    /**
     * Show, hide, focus, unfocus, minimize and restore carry no data, so each sends only the
     * browser ID.
     */
    public void show() {
        rpc.invoke(rpc.stub()::show, browser.id());
    }

    public void hide() {
        rpc.invoke(rpc.stub()::hide, browser.id());
    }

    public void focus() {
        rpc.invoke(rpc.stub()::focus, browser.id());
    }

    public void unfocus() {
        rpc.invoke(rpc.stub()::unfocus, browser.id());
    }

    public void minimize() {
        rpc.invoke(rpc.stub()::minimize, browser.id());
    }

    public void restore() {
        rpc.invoke(rpc.stub()::restore, browser.id());
    }

    /**
     * Tells the widget where the view is.
     *
     * @param boundsInWindow the bounds in the window, which give the size of the view
     * @param boundsOnScreen the bounds on the screen
     */
    public void bounds(Rect boundsInWindow, Rect boundsOnScreen) {
        // Both rectangles are turned into their rpc form by rect, and both go in one request, so
        // the engine gets the window position and the screen position together.
        rpc.invoke(rpc.stub()::setBounds,
                   BoundsRequest.newBuilder()
                                .setBrowserId(browser.id())
                                .setBoundsInWindow(rect(boundsInWindow))
                                .setBoundsOnScreen(rect(boundsOnScreen))
                                .build());
    }

    /**
     * Tells the widget the display that shows the view.
     */
    public void displayId(String displayId) {
        // The display ID string is sent as given, with no check here.
        rpc.invoke(rpc.stub()::setDisplayId, DisplayIdRequest.newBuilder()
                                                             .setBrowserId(browser.id())
                                                             .setDisplayId(displayId)
                                                             .build());
    }

    /**
     * Each dispatch overload casts the public event to its rpc type and sets it on a request
     * started by newDispatch. The private dispatch then sends it. A new event type therefore needs
     * its own overload and setter.
     */
    public void dispatch(KeyPressed event) {
        dispatch(newDispatch().setKeyPressed(
                com.teamdev.jxbrowser.ui.event.internal.rpc.KeyPressed.cast(event)));
    }

    public void dispatch(KeyReleased event) {
        dispatch(newDispatch().setKeyReleased(
                com.teamdev.jxbrowser.ui.event.internal.rpc.KeyReleased.cast(event)));
    }

    public void dispatch(KeyTyped event) {
        dispatch(newDispatch().setKeyTyped(
                com.teamdev.jxbrowser.ui.event.internal.rpc.KeyTyped.cast(event)));
    }

    public void dispatch(MouseMoved event) {
        dispatch(newDispatch().setMouseMoved(
                com.teamdev.jxbrowser.ui.event.internal.rpc.MouseMoved.cast(event)));
    }

    public void dispatch(MouseDragged event) {
        dispatch(newDispatch().setMouseDragged(
                com.teamdev.jxbrowser.ui.event.internal.rpc.MouseDragged.cast(event)));
    }

    public void dispatch(MouseEntered event) {
        dispatch(newDispatch().setMouseEntered(
                com.teamdev.jxbrowser.ui.event.internal.rpc.MouseEntered.cast(event)));
    }

    public void dispatch(MouseExited event) {
        dispatch(newDispatch().setMouseExited(
                com.teamdev.jxbrowser.ui.event.internal.rpc.MouseExited.cast(event)));
    }

    public void dispatch(MousePressed event) {
        dispatch(newDispatch().setMousePressed(
                com.teamdev.jxbrowser.ui.event.internal.rpc.MousePressed.cast(event)));
    }

    public void dispatch(MouseReleased event) {
        dispatch(newDispatch().setMouseReleased(
                com.teamdev.jxbrowser.ui.event.internal.rpc.MouseReleased.cast(event)));
    }

    public void dispatch(MouseWheel event) {
        dispatch(newDispatch().setMouseWheel(
                com.teamdev.jxbrowser.ui.event.internal.rpc.MouseWheel.cast(event)));
    }

    /**
     * A drag of the toolkit enters the view.
     *
     * @param location          the location in the view
     * @param locationOnScreen  the location on the screen
     * @param allowedOperations the mask of the {@link DragOperation}s that the drag allows
     */
    public void dragEnter(DropMetadata metadata, Point location, Point locationOnScreen,
                          int allowedOperations) {
        // Only this step sends the drop metadata. The dragged data itself goes only with drop. The
        // mask of allowed operations is sent as the int it was given.
        rpc.invoke(rpc.stub()::dragEnter, DragEnterRequest.newBuilder()
                                                          .setBrowserId(browser.id())
                                                          .setDropMetadata(metadata)
                                                          .setLocation(point(location))
                                                          .setLocationOnScreen(
                                                                  point(locationOnScreen))
                                                          .setAllowedOperations(
                                                                  allowedOperations)
                                                          .build());
    }

    /**
     * The drag moves over the view.
     */
    public void dragOver(Point location, Point locationOnScreen, int allowedOperations) {
        // Sends the same two locations and the same mask as dragEnter, without metadata, on each
        // move.
        rpc.invoke(rpc.stub()::dragOver, DragOverRequest.newBuilder()
                                                        .setBrowserId(browser.id())
                                                        .setLocation(point(location))
                                                        .setLocationOnScreen(
                                                                point(locationOnScreen))
                                                        .setAllowedOperations(allowedOperations)
                                                        .build());
    }

    /**
     * The drag leaves the view without a drop.
     */
    public void dragLeave() {
        // A leave carries no location, only the browser ID.
        rpc.invoke(rpc.stub()::dragLeave, browser.id());
    }

    /**
     * The drag drops {@code data} on the view.
     */
    public void drop(DropData data, Point location, Point locationOnScreen) {
        // The drop sends the data and the two locations but no operations mask.
        rpc.invoke(rpc.stub()::drop, DropRequest.newBuilder()
                                                .setBrowserId(browser.id())
                                                .setDropData(data)
                                                .setLocation(point(location))
                                                .setLocationOnScreen(point(locationOnScreen))
                                                .build());
    }

    /**
     * The drag that the page started ends with {@code operation}: none if it was not dropped.
     */
    public void dragEnd(Point location, Point locationOnScreen, DragOperation operation) {
        // Unlike the steps above, which serve a drag from the toolkit entering the view, this one
        // reports how a drag started by the page ended.
        rpc.invoke(rpc.stub()::dragEnd, DragEndRequest.newBuilder()
                                                      .setBrowserId(browser.id())
                                                      .setLocation(point(location))
                                                      .setLocationOnScreen(
                                                              point(locationOnScreen))
                                                      .setDragOperation(operation)
                                                      .build());
    }

    /**
     * Casts a public Point to its rpc form. Every drag request uses it for both of its locations.
     */
    private static com.teamdev.jxbrowser.ui.internal.rpc.Point point(Point point) {
        return com.teamdev.jxbrowser.ui.internal.rpc.Point.cast(point);
    }

    /**
     * Every dispatch request starts here, so the browser ID is set before any event field.
     */
    private DispatchRequest.Builder newDispatch() {
        return DispatchRequest.newBuilder().setBrowserId(browser.id());
    }

    /**
     * The one place where a dispatch request is built and sent. The overloads only fill in the
     * event.
     */
    private void dispatch(DispatchRequest.Builder request) {
        rpc.invoke(rpc.stub()::dispatch, request.build());
    }

    /**
     * Casts a public Rect to its rpc form, as point does for points, for both bounds.
     */
    private static com.teamdev.jxbrowser.ui.internal.rpc.Rect rect(Rect rect) {
        return com.teamdev.jxbrowser.ui.internal.rpc.Rect.cast(rect);
    }

    @Override
    public <E extends BrowserWidgetEvent> Subscription on(Class<E> eventClass,
                                                          Observer<E> observer) {
        // The subscription is made on the widget's connection, so it ends when close releases that
        // connection.
        return rpc.on(eventClass, observer);
    }

    @Override
    public <C extends BrowserWidgetCallback> C set(Class<C> callbackClass, C callback) {
        // Callbacks such as PaintCallback are held by the widget's connection, so they too are
        // released by close.
        return rpc.set(callbackClass, callback);
    }

    @Override
    public <C extends BrowserWidgetCallback> Optional<C> get(Class<C> callbackClass) {
        return rpc.get(callbackClass);
    }

    @Override
    public <C extends BrowserWidgetCallback> C remove(Class<C> callbackClass) {
        return rpc.remove(callbackClass);
    }

    /**
     * Closes the widget in the engine, unless the browser is closed already, and releases its
     * events and callbacks.
     */
    public void close() {
        // The first caller flips the flag and goes on; any later call returns at once.
        if (!closed.compareAndSet(false, true)) {
            return;
        }
        // The engine is asked to close the widget only if the browser is not closed and the
        // engine's connection is open. Otherwise no remote call is made.
        if (!browser.isClosed() && !browser.engine().connection().isClosed()) {
            rpc.invoke(rpc.stub()::close, browser.id());
        }
        // Runs on every first close, whether or not the engine was asked, so the widget's events
        // and callbacks are always released.
        rpc.close();
    }

    /**
     * Returns {@code true} once the widget or its browser is closed.
     */
    public boolean isClosed() {
        // The browser's state counts too: a widget that was never closed still reports true once
        // its browser has closed.
        return closed.get() || browser.isClosed();
    }
}
