package com.teamdev.jxbrowser.view.swt.internal;

import com.teamdev.jxbrowser.browser.event.BrowserClosing;
import com.teamdev.jxbrowser.browser.internal.BrowserImpl;
import com.teamdev.jxbrowser.browser.internal.BrowserWidget;
import com.teamdev.jxbrowser.browser.internal.rpc.CursorChanged;
import com.teamdev.jxbrowser.browser.internal.rpc.DoneTabbing;
import com.teamdev.jxbrowser.browser.internal.rpc.TooltipChanged;
import com.teamdev.jxbrowser.engine.internal.EngineImpl;
import com.teamdev.jxbrowser.event.Subscription;
import com.teamdev.jxbrowser.internal.Display;
import com.teamdev.jxbrowser.internal.SystemProperties;
import com.teamdev.jxbrowser.internal.ToolkitLibrary;
import com.teamdev.jxbrowser.internal.util.GeometryUtil;
import com.teamdev.jxbrowser.logging.Logger;
import com.teamdev.jxbrowser.os.Environment;
import com.teamdev.jxbrowser.ui.KeyCode;
import com.teamdev.jxbrowser.ui.KeyModifiers;
import com.teamdev.jxbrowser.ui.MouseButton;
import com.teamdev.jxbrowser.ui.MouseModifiers;
import com.teamdev.jxbrowser.ui.Rect;
import com.teamdev.jxbrowser.ui.ScrollType;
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

import java.nio.file.Path;
import java.util.Optional;

import javax.annotation.Nullable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

/**
 * Renders content of the {@code Browser} in off-screen rendering (OSR) mode.
 */
class OffScreenRenderWidget extends Composite implements NativeAwareControl {

    /**
     * Forwards key events of this composite to the {@code BrowserWidget}.
     */
    final KeyListener keyListener;

    /**
     * Forwards mouse press and release events of this composite to the {@code BrowserWidget}.
     */
    final MouseListener mouseListener;

    /**
     * Forwards mouse wheel events of this composite to the {@code BrowserWidget}.
     */
    final MouseWheelListener mouseWheelListener;

    /**
     * Forwards mouse move and drag events of this composite to the {@code BrowserWidget}.
     */
    final MouseMotionListener mouseMoveListener;

    /**
     * Forwards mouse enter and exit events of this composite to the {@code BrowserWidget}.
     */
    final MouseTrackListener mouseTrackListener;

    /**
     * Listens to {@code SWT.Show} events to notify the {@code OffScreenRenderWidget} that it is
     * ready to handle user input.
     */
    private final Listener showListener;

    /**
     * Listens to {@code SWT.Hide} events to notify the {@code OffScreenRenderWidget} that it is not
     * required to handle user input.
     */
    private final Listener hideListener;

    /**
     * Listens to {@code FocusEvent} to notify the {@code BrowserWidget} that it has gained or lost
     * input focus.
     */
    private final FocusListener focusListener;

    /**
     * Allows the {@code Composite} to detect resize calls on it and update the view space elements.
     */
    private final ControlListener resizeListener;

    /**
     * Listens to ancestor {@code Shell} window events and lets this composite react upon them.
     */
    private final OffScreenWindowListeners windowListeners;

    /**
     * Passes focus to the neighbouring controls when the browser is done tabbing.
     */
    private final FocusAssistant focusAssistant;

    /**
     * The browser widget that renders the content off-screen and receives the input events.
     */
    private final BrowserWidget widget;

    /**
     * Allows observing when the associated browser is closing. At that point the
     * OffScreenRenderWidget hides and disposes itself.
     */
    private final Subscription browserClosing;

    /**
     * Converts native key codes to {@code KeyCode}s.
     */
    private final NativeKeyCodes nativeKeyCodes;

    /**
     * These subscriptions are created on each showRenderWidget and released in hideRenderWidget;
     * they stay null until the first show.
     */
    private Subscription doneTabbing;
    private Subscription cursorChanged;
    private Subscription tooltipChanged;

    /**
     * True only between a completed showRenderWidget and the next hideRenderWidget. Both methods
     * check it first, so repeated Show or Hide events do not register listeners or subscriptions
     * twice.
     */
    private boolean visible;

    /**
     * Watches the display of the shell to pass its identifier to the {@code BrowserWidget}.
     * Absent if turned off via the system property.
     */
    private @Nullable DisplayWatcher displayWatcher;

    /**
     * Creates a new browser-screen-content-rendering widget which is attached to the specified
     * parent component and binds it with the specified backend browser, {@code BrowserWidget}.
     *
     * @param parent the parent to which this render composite is added
     * @param widget the {@code BrowserWidget} to which the render composite is to be bound
     */
    OffScreenRenderWidget(Composite parent, BrowserWidget widget) {
        // SWT.NO_BACKGROUND stops the platform from clearing the control's background before
        // painting.
        super(parent, SWT.NO_BACKGROUND);
        this.widget = widget;
        BrowserImpl browser = widget.browser();

        browser.dragAndDrop()
               .disable();

        nativeKeyCodes = new NativeKeyCodes();
        keyListener = new KeyListener();
        mouseListener = new MouseListener();
        focusListener = new FocusListener();
        resizeListener = new ResizeListener();
        mouseWheelListener = new MouseWheelListener();
        mouseMoveListener = new MouseMotionListener();
        mouseTrackListener = new MouseTrackListener();
        showListener = new ShowListener();
        hideListener = new HideListener();
        windowListeners = new OffScreenWindowListeners(this);
        // The method reference looks up the parent each time it is used, so focus is passed
        // relative to the current parent.
        focusAssistant = new FocusAssistant(this::getParent);

        EngineImpl engine = browser.engine();
        Path chromiumDir = engine.options()
                                 .chromiumDir();
        ToolkitLibrary toolkitLibrary = ToolkitLibrary.getInstance(chromiumDir);

        // The watcher is created only when the property is absent; otherwise displayWatcher stays
        // null, which is why it is read through the Optional accessor.
        if (!SystemProperties.hasProperty("jxbrowser.display.watcher.off")) {
            displayWatcher = new DisplayWatcher(toolkitLibrary,
                                                this::onDisplayChanged);
        }

        // Cancelling traversal keeps SWT from moving focus out on Tab and similar keys, so those
        // keys reach the browser. Focus leaves only through DoneTabbing.
        addTraverseListener(e -> e.doit = false);
        // Disposal runs close(), which hides the widget and drops the Show/Hide listeners and the
        // closing subscription.
        addDisposeListener(e -> close());
        addListener(SWT.Show, showListener);
        addListener(SWT.Hide, hideListener);
        // The closing event may arrive off the UI thread, so the work is scheduled there. Hiding
        // comes before dispose because dispose runs close(), which finds the widget already
        // hidden.
        browserClosing = browser.on(BrowserClosing.class, event -> {
            SafeAsyncExecutor.asyncExec(OffScreenRenderWidget.this, () -> {
                hideRenderWidget();
                dispose();
            });
        });
    }

    private Optional<DisplayWatcher> displayWatcher() {
        return Optional.ofNullable(displayWatcher);
    }

    final BrowserWidget renderWidget() {
        return widget;
    }

    /**
     * Hides first, while listeners and subscriptions are still in place to be removed. The
     * Show/Hide listeners are then removed so that no later Show can reattach the widget.
     */
    protected void close() {
        hideRenderWidget();
        removeListener(SWT.Show, showListener);
        removeListener(SWT.Hide, hideListener);
        browserClosing.unsubscribe();
    }

    final BrowserWidget widget() {
        return widget;
    }

    final boolean isShown() {
        return visible;
    }

    /**
     * Shows the underlying {@code BrowserWidget}, and initializes the listeners required to manage
     * the state of the {@code Browser}.
     */
    protected void showRenderWidget() {
        // Show can fire more than once; without this check, SWT listeners would be added again and
        // every subscription duplicated.
        if (isShown()) {
            return;
        }

        addWindowListeners();
        addKeyListener(keyListener);
        addFocusListener(focusListener);
        addControlListener(resizeListener);

        // The native handle must be attached before show(), so the browser has a surface to render
        // for.
        widget.attach(this.nativeHandle());
        widget.show();

        // Events come from the browser side, so the cursor is set on the UI thread. The try covers
        // only the scheduling; an exception from newCursor happens later, inside the scheduled
        // task.
        cursorChanged = widget.on(CursorChanged.class, event -> {
            try {
                SafeAsyncExecutor.asyncExec(OffScreenRenderWidget.this,
                                            () -> setCursor(cursorFactory().newCursor(event)));
            } catch (Exception e) {
                Logger.error("Failed to change cursor", e);
            }
        });

        tooltipChanged = widget.on(
                TooltipChanged.class,
                event -> {
                    SafeAsyncExecutor.asyncExec(OffScreenRenderWidget.this,
                                                () -> {
                                                    String tooltipText = event.getTooltipText();

                                                    // An empty text clears the tooltip with null rather
                                                    // than showing an empty one.
                                                    if (tooltipText.isEmpty()) {
                                                        setToolTipText(null);
                                                    } else {
                                                        setToolTipText(tooltipText);
                                                    }
                                                });
                }
        );

        doneTabbing = widget.on(DoneTabbing.class, event -> {
            SafeAsyncExecutor.asyncExec(OffScreenRenderWidget.this,
                                        () -> {
                                            // Any reason other than DONE_TABBING_NEXT moves focus
                                            // backwards.
                                            if (event.getReason() == DoneTabbing.Reason.DONE_TABBING_NEXT) {
                                                focusAssistant.passFocusToNext();
                                            } else {
                                                focusAssistant.passFocusToPrev();
                                            }
                                        });
        });

        // Sends the initial bounds once the widget is attached and shown.
        notifyBoundsUpdated();
        visible = true;
        updateMouseListeners();
    }

    /**
     * Hides the underlying {@code BrowserWidget}, and clears the listeners on the {@code SWT}
     * component that are not required as the browser is not visible anymore.
     */
    protected void hideRenderWidget() {
        if (!isShown()) {
            return;
        }

        if (cursorChanged != null) {
            cursorChanged.unsubscribe();
        }

        if (tooltipChanged != null) {
            tooltipChanged.unsubscribe();
        }

        if (doneTabbing != null) {
            doneTabbing.unsubscribe();
        }

        // During browser closing the widget may already be closed, and hide() is called only while
        // it is open.
        if (!widget.isClosed()) {
            widget.hide();
        }

        removeKeyListener(keyListener);
        removeControlListener(resizeListener);
        removeFocusListener(focusListener);
        removeWindowListeners();

        visible = false;
        updateMouseListeners();
    }

    private void addWindowListeners() {
        Shell shell = getShell();
        windowListeners.attach(shell);
        displayWatcher().ifPresent(watcher -> watcher.attach(new NativeAwareShell(shell)));
    }

    private void removeWindowListeners() {
        Shell shell = getShell();
        // Detaching uses the shell recorded at attach time; the current shell is fetched only for
        // the display watcher.
        windowListeners.detach();
        displayWatcher().ifPresent(watcher -> watcher.detach(shell));
    }

    /**
     * Called on show, hide and every enable change, so the mouse is forwarded once, and only while
     * the widget is shown and enabled.
     */
    private void updateMouseListeners() {
        removeMouseListener(mouseListener);
        removeMouseMoveListener(mouseMoveListener);
        removeMouseTrackListener(mouseTrackListener);
        removeMouseWheelListener(mouseWheelListener);
        if (isShown() && isEnabled()) {
            addMouseListener(mouseListener);
            addMouseMoveListener(mouseMoveListener);
            addMouseTrackListener(mouseTrackListener);
            addMouseWheelListener(mouseWheelListener);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateMouseListeners();
    }

    @Override
    public void setBounds(Rectangle r) {
        super.setBounds(r);
        // Every bounds change, including the one made by ResizeListener, reaches the browser
        // through here.
        notifyBoundsUpdated();
    }

    /**
     * Notifies the underlying {@code BrowserWidget} that the bounds have been updated.
     */
    void notifyBoundsUpdated() {
        // The screen location is taken for local point (1, 1), not (0, 0). If that point maps to
        // screen (201, 101), the screen rect starts at (201, 101), while the parent-relative rect
        // uses getBounds().
        Point location = toDisplay(1, 1);

        Rectangle bounds = getBounds();
        Rect boundsInParent = GeometryUtil.makeRect(bounds.x, bounds.y, bounds.width, bounds.height);
        Rect boundsInScreen = GeometryUtil.makeRect(location.x, location.y, bounds.width, bounds.height);

        // Empty bounds are not passed to the browser.
        if (!boundsInParent.size()
                           .isEmpty()) {
            widget.bounds(boundsInParent, boundsInScreen);
        }
    }

    /**
     * Applies the display identifier to the {@code BrowserWidget}.
     *
     * @param display the display the shell is now on
     */
    private void onDisplayChanged(Display display) {
        // Called by DisplayWatcher when the shell moves to another display.
        widget.displayId(display.id());
    }

    /**
     * Dispatches a mouse dragged event on the {@code BrowserWidget} if a mouse button is held.
     *
     * @param event the SWT {@code MouseEvent}
     */
    private void dispatchMouseDragged(MouseEvent event) {
        // An event with no button 1–3 held is dropped here, so a motion with only another button
        // held sends neither a move nor a drag.
        Optional<MouseButton> mouseButton = getDraggedMouseButton(event);
        if (!mouseButton.isPresent()) {
            return;
        }
        widget.dispatch(
                MouseDragged
                        .newBuilder(getLocalPoint(event))
                        .locationOnScreen(getScreenPoint(event))
                        .button(mouseButton.get())
                        .mouseModifiers(getMouseModifiers(event))
                        .keyModifiers(getKeyModifiers(event))
                        .build()
        );
    }

    private Optional<MouseButton> getDraggedMouseButton(MouseEvent event) {
        // When several buttons are held, primary wins over middle, and middle over secondary.
        if ((event.stateMask & SWT.BUTTON1) != 0) {
            return Optional.of(MouseButton.PRIMARY);
        }
        if ((event.stateMask & SWT.BUTTON2) != 0) {
            return Optional.of(MouseButton.MIDDLE);
        }
        if ((event.stateMask & SWT.BUTTON3) != 0) {
            return Optional.of(MouseButton.SECONDARY);
        }
        return Optional.empty();
    }

    /**
     * Obtains the key modifiers of a key event.
     *
     * @param e the key event which is occurring on the composite
     * @return the key modifiers of the event
     */
    private KeyModifiers getKeyModifiers(KeyEvent e) {
        return KeyModifiers.newBuilder()
                           .altDown(isAltDown(e))
                           .altGraphDown(isAltGraphDown(e))
                           .shiftDown(isShiftDown(e))
                           .controlDown(isControlDown(e))
                           .metaDown(isMetaDown(e))
                           .build();
    }

    private KeyModifiers getKeyModifiers(MouseEvent event) {
        KeyModifiers.Builder builder = KeyModifiers.newBuilder()
                                                   .altDown(isAltDown(event))
                                                   .altGraphDown(isAltGraphDown(event))
                                                   .shiftDown(isShiftDown(event))
                                                   .controlDown(isControlDown(event))
                                                   .metaDown(isMetaDown(event));
        return builder.build();
    }

    private boolean isMetaDown(MouseEvent event) {
        // SWT.COMMAND is reported as the meta modifier.
        return (event.stateMask & SWT.COMMAND) != 0;
    }

    private boolean isControlDown(MouseEvent event) {
        return (event.stateMask & SWT.CONTROL) != 0;
    }

    private boolean isShiftDown(MouseEvent event) {
        return (event.stateMask & SWT.SHIFT) != 0;
    }

    private boolean isAltGraphDown(MouseEvent event) {
        // AltGraph is reported whenever Alt and Shift are both held; no separate AltGraph bit is
        // checked.
        return isAltDown(event) && (event.stateMask & SWT.SHIFT) != 0;
    }

    private boolean isAltDown(MouseEvent event) {
        return (event.stateMask & SWT.ALT) != 0;
    }

    private boolean isMetaDown(KeyEvent event) {
        return (event.stateMask & SWT.COMMAND) != 0;
    }

    private boolean isControlDown(KeyEvent event) {
        return (event.stateMask & SWT.CONTROL) != 0;
    }

    private boolean isShiftDown(KeyEvent event) {
        return (event.stateMask & SWT.SHIFT) != 0;
    }

    private boolean isAltGraphDown(KeyEvent event) {
        // Same rule as the mouse variant: Alt plus Shift counts as AltGraph.
        return isAltDown(event) && (event.stateMask & SWT.SHIFT) != 0;
    }

    private boolean isAltDown(KeyEvent event) {
        return (event.stateMask & SWT.ALT) != 0;
    }

    private static MouseModifiers getMouseModifiers(MouseEvent event) {
        int stateMask = event.stateMask;
        return MouseModifiers.newBuilder()
                             .primaryButtonDown((stateMask & SWT.BUTTON1) == SWT.BUTTON1)
                             .middleButtonDown((stateMask & SWT.BUTTON2) == SWT.BUTTON2)
                             .secondaryButtonDown((stateMask & SWT.BUTTON3) == SWT.BUTTON3)
                             .build();
    }

    private void dispatchMouseMoved(MouseEvent event) {
        widget.dispatch(MouseMoved.newBuilder(getLocalPoint(event))
                                  .locationOnScreen(getScreenPoint(event))
                                  .build());
    }

    private static Optional<MouseButton> getMouseButton(MouseEvent event) {
        // Only the first three SWT buttons are mapped. For any other value the result is empty,
        // and callers then drop the event.
        if (event.button == SwtMouseButton.FIRST.value()) {
            return Optional.of(MouseButton.PRIMARY);
        }
        if (event.button == SwtMouseButton.SECOND.value()) {
            return Optional.of(MouseButton.MIDDLE);
        }
        if (event.button == SwtMouseButton.THIRD.value()) {
            return Optional.of(MouseButton.SECONDARY);
        }
        return Optional.empty();
    }

    /**
     * Returns the mouse event's position in the view coordinates
     */
    private com.teamdev.jxbrowser.ui.Point getLocalPoint(MouseEvent event) {
        return GeometryUtil.makePoint(event.x, event.y);
    }

    /**
     * Computes the mouse event's position on the screen using the position of the event's
     * widget.
     */
    private com.teamdev.jxbrowser.ui.Point getScreenPoint(MouseEvent event) {
        // The cast requires the event source to be a Composite. Example: source at screen (201,
        // 101) and event at (10, 20) give (211, 121).
        org.eclipse.swt.graphics.Point location = getLocationOnScreenSafe((Composite) event.widget);
        int globalX = location.x + event.x;
        int globalY = location.y + event.y;
        return GeometryUtil.makePoint(globalX, globalY);
    }

    private static org.eclipse.swt.graphics.Point getLocationOnScreenSafe(Composite composite) {
        // For a hidden composite the offset is (0, 0), so the screen point equals the local point.
        return composite.isVisible()
               ? composite.toDisplay(1, 1)
               : new org.eclipse.swt.graphics.Point(0, 0);
    }

    /**
     * Sets focus to this composite if it does not have it already.
     */
    private void requestFocusIfNecessary() {
        if (!isFocusControl()) {
            setFocus();
        }
    }

    private SwtCursorFactory cursorFactory() {
        return SwtCursorFactory.forDevice(getDisplay());
    }

    /**
     * Listens to mouse enters and exits on the `Composite` view space and respond using the
     * underlying {@code BrowserWidget}.
     */
    class MouseTrackListener extends org.eclipse.swt.events.MouseTrackAdapter {

        @Override
        public void mouseEnter(MouseEvent event) {
            Optional<MouseButton> mouseButton = getMouseButton(event);
            // Enter is forwarded only while enabled; with no button held, it has none.
            if (!isEnabled()) {
                return;
            }
            widget.dispatch(
                    MouseEntered.newBuilder(getLocalPoint(event))
                                .button(mouseButton.orElse(MouseButton.MOUSE_BUTTON_UNSPECIFIED))
                                .locationOnScreen(getScreenPoint(event))
                                .mouseModifiers(getMouseModifiers(event))
                                .keyModifiers(getKeyModifiers(event))
                                .build());
        }

        @Override
        public void mouseExit(MouseEvent event) {
            Optional<MouseButton> mouseButton = getMouseButton(event);
            // Same rule as mouseEnter: the disabled state drops the exit.
            if (!isEnabled()) {
                return;
            }
            widget.dispatch(MouseExited.newBuilder(getLocalPoint(event))
                                       .button(mouseButton.orElse(MouseButton.MOUSE_BUTTON_UNSPECIFIED))
                                       .locationOnScreen(getScreenPoint(event))
                                       .mouseModifiers(getMouseModifiers(event))
                                       .keyModifiers(getKeyModifiers(event))
                                       .build());
        }
    }

    /**
     * Listens to mouse events on the `Composite` view space and responds to the underlying
     * {@code BrowserWidget}.
     */
    class MouseListener extends MouseAdapter {

        @Override
        public void mouseDown(MouseEvent event) {
            // Focus is requested before the enabled and button checks, so even a dropped press
            // focuses the composite.
            requestFocusIfNecessary();
            Optional<MouseButton> mouseButton = getMouseButton(event);
            if (!isEnabled() || !mouseButton.isPresent()) {
                return;
            }
            widget.dispatch(MousePressed.newBuilder(getLocalPoint(event))
                                        .button(mouseButton.get())
                                        .locationOnScreen(getScreenPoint(event))
                                        .clickCount(event.count)
                                        .mouseModifiers(getMouseModifiers(event))
                                        .keyModifiers(getKeyModifiers(event))
                                        .build());
        }

        @Override
        public void mouseUp(MouseEvent event) {
            Optional<MouseButton> mouseButton = getMouseButton(event);
            if (!isEnabled() || !mouseButton.isPresent()) {
                return;
            }
            widget.dispatch(MouseReleased.newBuilder(getLocalPoint(event))
                                         .button(mouseButton.get())
                                         .locationOnScreen(getScreenPoint(event))
                                         .mouseModifiers(getMouseModifiers(event))
                                         .keyModifiers(getKeyModifiers(event))
                                         .build());
        }
    }

    class MouseMotionListener implements MouseMoveListener {

        @Override
        public void mouseMove(MouseEvent e) {
            // Any held button, including ones beyond the third, takes the drag path; see
            // dispatchMouseDragged for what happens then.
            if ((e.stateMask & SWT.BUTTON_MASK) == 0) {
                dispatchMouseMoved(e);
            } else {
                dispatchMouseDragged(e);
            }
        }
    }

    /**
     * Listens to mouse wheel events on the `Composite` view space and responds to the underlying
     * {@code BrowserWidget}.
     */
    class MouseWheelListener implements org.eclipse.swt.events.MouseWheelListener {

        @Override
        public void mouseScrolled(MouseEvent event) {
            if (!isEnabled()) {
                return;
            }
            ScrollType scrollType = ScrollType.SCROLL_TYPE_UNSPECIFIED;
            // The scroll type comes from the source widget's style, not from the event, and stays
            // unspecified when neither style bit is set.
            if ((event.widget.getStyle() & SWT.SCROLL_LINE) != 0) {
                scrollType = ScrollType.UNIT_SCROLL;
            } else if ((event.widget.getStyle() & SWT.SCROLL_PAGE) != 0) {
                scrollType = ScrollType.BLOCK_SCROLL;
            }

            // Example: event.count 3 gives 100 points off macOS (3 × 100/3) and 30 on macOS (3 ×
            // 10).
            final float pointsPerUnit = Environment.isMac() ? 10f : 100f / 3;
            final float delta = event.count * pointsPerUnit;
            // With Shift held the whole delta becomes horizontal; otherwise it is all vertical,
            // never both.
            final float deltaX = isShiftDown(event) ? delta : 0;
            final float deltaY = !isShiftDown(event) ? delta : 0;
            widget.dispatch(MouseWheel.newBuilder(getLocalPoint(event))
                                      .locationOnScreen(getScreenPoint(event))
                                      .deltaX(deltaX)
                                      .deltaY(deltaY)
                                      .keyModifiers(getKeyModifiers(event))
                                      .scrollType(scrollType)
                                      .build());
        }
    }

    /**
     * Forwards key press and release events to the browser. Each key press is followed by a key
     * typed event.
     */
    class KeyListener extends KeyAdapter {

        /**
         * Reuses the pressed event's code, modifiers and character; for keys without a character,
         * SWT reports it as 0.
         */
        private void notifyKeyTyped(KeyPressed keyPressed) {
            widget.dispatch(KeyTyped.newBuilder(keyPressed.keyCode())
                                     .keyModifiers(keyPressed.keyModifiers())
                                     .keyChar(keyPressed.keyChar())
                                     .build());
        }

        @Override
        public void keyPressed(KeyEvent e) {
            // Tab is stopped from SWT processing but still forwarded, so the browser handles
            // tabbing itself.
            suppressTraversalKey(e);
            // The key location separates the left and right variants of a modifier key.
            KeyCode keyCode = nativeKeyCodes.toKeyCode(e.keyCode, e.keyLocation);

            KeyPressed keyPressed =
                    KeyPressed.newBuilder(keyCode)
                              .keyModifiers(getKeyModifiers(e))
                              .keyChar(e.character)
                              .build();

            widget.dispatch(keyPressed);
            // A KeyTyped follows every KeyPressed, including keys that produce no character.
            notifyKeyTyped(keyPressed);
        }

        private void suppressTraversalKey(KeyEvent event) {
            if (event.keyCode == SWT.TAB) {
                event.doit = false;
            }
        }

        @Override
        public void keyReleased(KeyEvent e) {
            KeyCode keyCode = nativeKeyCodes.toKeyCode(e.keyCode, e.keyLocation);

            KeyReleased release = KeyReleased.newBuilder(keyCode)
                                             .keyModifiers(getKeyModifiers(e))
                                             .build();
            widget.dispatch(release);
        }
    }

    /**
     * Listens to {@code ControlEvent} resize events and notifies the underlying
     * {@code BrowserWidget} of new bounds.
     */
    private class ResizeListener extends ControlAdapter {
        @Override
        public void controlResized(ControlEvent e) {
            // Routes through the overridden setBounds so the browser is notified; the bounds
            // themselves are unchanged.
            setBounds(getBounds());
        }
    }

    /**
     * Listens to {@code FocusEvent} focus gain and loss events and notifies the underlying
     * {@code BrowserWidget}.
     */
    private class FocusListener extends org.eclipse.swt.events.FocusAdapter {

        @Override
        public void focusGained(FocusEvent e) {
            widget.focus();
        }

        @Override
        public void focusLost(FocusEvent e) {
            widget.unfocus();
        }
    }

    private class ShowListener implements Listener {
        @Override
        public void handleEvent(Event event) {
            showRenderWidget();
        }
    }

    private class HideListener implements Listener {
        @Override
        public void handleEvent(Event event) {
            hideRenderWidget();
        }
    }
}
