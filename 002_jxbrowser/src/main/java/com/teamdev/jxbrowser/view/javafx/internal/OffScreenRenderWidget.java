/*
 * A resizable JavaFX canvas that connects a BrowserWidget to the scene graph through attach, show,
 * hide and close. A scene listener follows the window the canvas is in, and attachTo moves the
 * window and display listeners to it, calling show while that window is showing and hide
 * otherwise. show installs the input handlers, the bounds and focus listeners, drag support and
 * three engine subscriptions, and hide removes exactly those, so the two must stay symmetric.
 * close runs at most once, on browser closing: it hides, stops following the scene and closes the
 * widget. Cursor and tooltip events are moved onto the JavaFX thread with Platform.runLater; the
 * done-tabbing handler calls traverseFocus directly.
 */
package com.teamdev.jxbrowser.view.javafx.internal;

import com.sun.javafx.scene.traversal.Direction;
import com.teamdev.jxbrowser.browser.event.BrowserClosing;
import com.teamdev.jxbrowser.browser.internal.BrowserImpl;
import com.teamdev.jxbrowser.browser.internal.BrowserWidget;
import com.teamdev.jxbrowser.browser.internal.rpc.CursorChanged;
import com.teamdev.jxbrowser.browser.internal.rpc.DoneTabbing;
import com.teamdev.jxbrowser.browser.internal.rpc.TooltipChanged;
import com.teamdev.jxbrowser.event.Subscription;
import com.teamdev.jxbrowser.internal.Display;
import com.teamdev.jxbrowser.internal.ToolkitLibrary;
import com.teamdev.jxbrowser.logging.Logger;
import com.teamdev.jxbrowser.ui.KeyCode;
import com.teamdev.jxbrowser.ui.KeyModifiers;
import com.teamdev.jxbrowser.ui.MouseButton;
import com.teamdev.jxbrowser.ui.MouseModifiers;
import com.teamdev.jxbrowser.ui.Point;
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
import com.teamdev.jxbrowser.view.javafx.internal.dnd.DragAndDropHelper;

import java.nio.file.Path;
import java.util.Optional;

import javafx.beans.value.ChangeListener;
import javafx.event.EventHandler;
import javafx.geometry.Point2D;
import javafx.scene.Scene;
import javafx.scene.canvas.Canvas;
import javafx.scene.control.Tooltip;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;
import javafx.stage.Window;

import javax.annotation.Nullable;

/**
 * Renders content of the {@code Browser} in off-screen rendering (OSR) mode: a canvas that the
 * subclasses draw the engine's frames on.
 *
 * <p>It passes the key, mouse and scroll input on the canvas to the {@code BrowserWidget}, sets
 * the cursor and the tooltip that the engine asks for, and moves the focus out when the page is
 * done tabbing. It follows the window it is in: moves, showing and iconifying. It resizes with
 * its parent, and closes when the browser closes.
 */
abstract class OffScreenRenderWidget extends Canvas {

    /**
     * The browser widget that renders the content off-screen and receives the input events.
     */
    private final BrowserWidget widget;

    /**
     * Passed to the display watcher and the drag helper, and used here to move the focus out when
     * the page is done tabbing.
     */
    private final Platform platform;

    /**
     * Listens to the window of the canvas: moves, showing and iconifying.
     */
    private final OffScreenWindowListeners windowListeners;

    /**
     * Watches the display of the window to pass its identifier to the {@code BrowserWidget}.
     */
    private final DisplayWatcher displayWatcher;

    /**
     * Passes JavaFX drags to the {@code BrowserWidget}, and starts the drags of the page.
     */
    private final DragAndDropHelper dragAndDropHelper;

    /**
     * Allows observing when the associated browser is closing. At that point the widget closes.
     */
    private final Subscription browserClosing;

    /**
     * One Tooltip instance is reused for every text; install and uninstall toggle it on the
     * canvas.
     */
    private final Tooltip tooltip;

    /**
     * Turns CursorChanged events into JavaFX cursors; it is called only inside runLater in the
     * cursor subscription.
     */
    private final FxCursorFactory cursorFactory;

    /**
     * Handlers and listeners are kept in fields so that hide and close remove the same instances
     * they added; a fresh lambda would not match in removeEventHandler or removeListener.
     */
    private final EventHandler<KeyEvent> keyHandler;
    private final EventHandler<MouseEvent> mouseHandler;
    private final EventHandler<ScrollEvent> scrollHandler;
    private final ChangeListener<Object> boundsListener;
    private final ChangeListener<Boolean> focusListener;
    private final ChangeListener<Scene> sceneListener;
    private final ChangeListener<Window> windowListener;

    /**
     * These subscriptions are made on each show and released on hide.
     */
    @Nullable
    private Subscription cursorChanged;
    @Nullable
    private Subscription tooltipChanged;
    @Nullable
    private Subscription doneTabbing;

    /**
     * The window whose listeners are attached; {@code null} while there is none.
     */
    @Nullable
    private Window window;

    /**
     * The code of the last key pressed, which JavaFX does not give to the key typed after it.
     */
    private KeyCode lastKeyCode = KeyCode.KEY_CODE_UNKNOWN;

    /**
     * shown is true between a show and the next hide. closed is set once by close and never
     * cleared, so show and attachTo refuse to reattach after it.
     */
    private boolean shown;
    private boolean closed;

    /**
     * Creates a canvas that renders {@code widget}. It shows the widget once it is in a window
     * that shows.
     */
    OffScreenRenderWidget(BrowserWidget widget) {
        this.widget = widget;
        BrowserImpl browser = widget.browser();
        // The engine's Chromium directory selects the native toolkit library and the Platform
        // instance used below.
        Path chromiumDir = browser.engine().options().chromiumDir();
        ToolkitLibrary toolkitLibrary = ToolkitLibrary.getInstance(chromiumDir);
        platform = Platform.getInstance(chromiumDir.toFile());
        // The window listeners and the display watcher are only created here; attachTo attaches
        // them once a window exists.
        windowListeners = OffScreenWindowListeners.newInstance(this);
        displayWatcher = DisplayWatcher.newInstance(toolkitLibrary, platform,
                                                    this::onDisplayChanged);
        dragAndDropHelper = new DragAndDropHelper(toolkitLibrary, platform, widget, this,
                                                  Display.primaryDisplay(toolkitLibrary));
        tooltip = new Tooltip();
        cursorFactory = new FxCursorFactory();

        keyHandler = this::onKeyEvent;
        mouseHandler = this::onMouseEvent;
        scrollHandler = this::onScroll;
        // Size and transform changes are forwarded only while shown; show sends the first bounds
        // itself.
        boundsListener = (observable, oldValue, newValue) -> {
            if (isShown()) {
                notifyBoundsUpdated();
            }
        };
        // Focus changes before show are ignored; show calls widget.focus if the canvas already has
        // the focus by then.
        focusListener = (observable, oldValue, focused) -> {
            if (!isShown()) {
                return;
            }
            if (focused) {
                widget.focus();
            } else {
                widget.unfocus();
            }
        };
        // The window of the current scene can change while the scene stays the same, so this
        // listener runs attachTo again for the new window.
        windowListener = (observable, oldWindow, newWindow) -> attachTo(newWindow);
        // Moves the window listener from the old scene to the new one, so the canvas stops
        // reacting to a scene it has left. Leaving every scene passes null to attachTo, which
        // hides the widget.
        sceneListener = (observable, oldScene, newScene) -> {
            if (oldScene != null) {
                oldScene.windowProperty().removeListener(windowListener);
            }
            if (newScene != null) {
                newScene.windowProperty().addListener(windowListener);
                attachTo(newScene.getWindow());
            } else {
                attachTo(null);
            }
        };

        // The input of the page goes to the engine, so Tab does not move the focus out of it.
        setFocusTraversable(true);
        // Apart from the closing subscription below, the scene listener is the only thing
        // installed up front; everything else waits for a showing window.
        sceneProperty().addListener(sceneListener);
        // close changes listeners and scene state, so it is moved onto the JavaFX thread. close
        // releases this subscription itself.
        browserClosing = browser.on(BrowserClosing.class,
                                    event -> Platform.runLater(this::close));
    }

    /**
     * The canvas takes the size that its parent gives it.
     */
    @Override
    public boolean isResizable() {
        return true;
    }

    @Override
    public void resize(double width, double height) {
        // Setting the width and height fires boundsListener, which passes the new size to the
        // engine while shown.
        setWidth(width);
        setHeight(height);
    }

    @Override
    public double minWidth(double height) {
        return 0;
    }

    @Override
    public double minHeight(double width) {
        return 0;
    }

    /**
     * The preferred size is the current size, so the canvas asks for no size of its own. A minimum
     * of 0 and a maximum of Double.MAX_VALUE let the parent shrink or stretch it freely.
     */
    @Override
    public double prefWidth(double height) {
        return getWidth();
    }

    @Override
    public double prefHeight(double width) {
        return getHeight();
    }

    @Override
    public double maxWidth(double height) {
        return Double.MAX_VALUE;
    }

    @Override
    public double maxHeight(double width) {
        return Double.MAX_VALUE;
    }

    final BrowserWidget widget() {
        return widget;
    }

    final boolean isShown() {
        return shown;
    }

    /**
     * Returns the window of the canvas, if it is in one.
     */
    final Optional<Window> getWindow() {
        // Empty when Platform.getWindow gives null.
        return Optional.ofNullable(Platform.getWindow(this));
    }

    /**
     * Shows the {@code BrowserWidget}, and starts passing the input and the engine's events.
     */
    protected void show() {
        // Repeated calls while shown, and any call after close, do nothing, so attachTo may call
        // this on every window change.
        if (isShown() || closed) {
            return;
        }
        addEventHandler(KeyEvent.ANY, keyHandler);
        addEventHandler(MouseEvent.ANY, mouseHandler);
        addEventHandler(ScrollEvent.SCROLL, scrollHandler);
        widthProperty().addListener(boundsListener);
        heightProperty().addListener(boundsListener);
        localToSceneTransformProperty().addListener(boundsListener);
        focusedProperty().addListener(focusListener);
        dragAndDropHelper.attach();

        widget.show();

        // The cursor is set inside runLater. A failure while making it is logged, and the previous
        // cursor stays.
        cursorChanged = widget.on(CursorChanged.class, event -> Platform.runLater(() -> {
            try {
                setCursor(cursorFactory.newCursor(event));
            } catch (Exception e) {
                Logger.error("Failed to change cursor", e);
            }
        }));
        tooltipChanged = widget.on(TooltipChanged.class, event -> Platform.runLater(() -> {
            String tooltipText = event.getTooltipText();
            // An empty text hides the tooltip.
            if (tooltipText.isEmpty()) {
                Tooltip.uninstall(this, tooltip);
            } else {
                tooltip.setText(tooltipText);
                Tooltip.install(this, tooltip);
            }
        }));
        // DONE_TABBING_NEXT moves the focus forward, and any other reason moves it backward.
        doneTabbing = widget.on(DoneTabbing.class, event -> {
            Direction direction = event.getReason() == DoneTabbing.Reason.DONE_TABBING_NEXT
                                  ? Direction.NEXT
                                  : Direction.PREVIOUS;
            platform.traverseFocus(this, direction);
        });

        // The first bounds go out here, because the bounds listener ignored every change made
        // before show.
        shown = true;
        notifyBoundsUpdated();
        // A focus gained before show was dropped by focusListener, so it is passed on here.
        if (isFocused()) {
            widget.focus();
        }
    }

    /**
     * Hides the {@code BrowserWidget}, and stops passing the input and the engine's events.
     */
    protected void hide() {
        // A call while already hidden returns at once, so attachTo and close may call this freely.
        if (!isShown()) {
            return;
        }
        // shown is cleared first, so any listener that fires during the removals below sees the
        // widget as hidden.
        shown = false;
        unsubscribe(cursorChanged);
        unsubscribe(tooltipChanged);
        unsubscribe(doneTabbing);
        dragAndDropHelper.detach();
        removeEventHandler(KeyEvent.ANY, keyHandler);
        removeEventHandler(MouseEvent.ANY, mouseHandler);
        removeEventHandler(ScrollEvent.SCROLL, scrollHandler);
        widthProperty().removeListener(boundsListener);
        heightProperty().removeListener(boundsListener);
        localToSceneTransformProperty().removeListener(boundsListener);
        focusedProperty().removeListener(focusListener);
        // During browser closing the widget may already be closed.
        if (!widget.isClosed()) {
            widget.hide();
        }
    }

    /**
     * Hides the widget, stops following its window, and closes the {@code BrowserWidget}.
     */
    protected void close() {
        // Runs at most once; later closing events return here.
        if (closed) {
            return;
        }
        hide();
        // From here on, attachTo neither attaches listeners nor shows the widget again.
        closed = true;
        sceneProperty().removeListener(sceneListener);
        // The window listener was added to the scene's window property, not to the canvas, so it
        // is removed from the scene separately.
        Scene scene = getScene();
        if (scene != null) {
            scene.windowProperty().removeListener(windowListener);
        }
        // Detaches the window and display listeners from the last window; the hide inside it
        // returns at once because hide already ran.
        attachTo(null);
        browserClosing.unsubscribe();
        // The widget is closed last, after every handler, listener and subscription is gone.
        widget.close();
    }

    /**
     * Tells the {@code BrowserWidget} where the canvas is in its window and on the screen. Empty
     * bounds are not passed.
     */
    protected void notifyBoundsUpdated() {
        // Sizes are truncated to ints, so a canvas 0.5 pixels wide counts as 0 and its bounds are
        // not sent.
        int width = (int) getWidth();
        int height = (int) getHeight();
        if (width <= 0 || height <= 0 || getScene() == null) {
            return;
        }
        Point2D inScene = localToScene(0, 0);
        Point2D onScreen = localToScreen(0, 0);
        // localToScreen gives null when the canvas is in no window; the scene coordinates are then
        // sent as the screen location too.
        if (onScreen == null) {
            onScreen = inScene;
        }
        // For example, an 800x600 canvas at scene point (10, 40), in a scene that starts at screen
        // point (200, 120), sends (10, 40, 800, 600) and (210, 160, 800, 600).
        widget.bounds(Rect.of((int) inScene.getX(), (int) inScene.getY(), width, height),
                      Rect.of((int) onScreen.getX(), (int) onScreen.getY(), width, height));
    }

    /**
     * Follows {@code window}: attaches the window listeners and shows the widget if it shows.
     * {@code null} detaches them and hides the widget.
     */
    private void attachTo(@Nullable Window window) {
        // Listeners move only when the window really changes; a repeated call with the same window
        // goes straight to the show-or-hide decision.
        if (this.window != window) {
            if (this.window != null) {
                windowListeners.detach();
                displayWatcher.detach();
            }
            this.window = window;
            // After close, a new window is still recorded but gets no listeners.
            if (window != null && !closed) {
                windowListeners.attach(window);
                displayWatcher.attach(window);
            }
        }
        // A null window, a window that is not showing, or a closed canvas all lead to hide.
        if (window != null && window.isShowing() && !closed) {
            show();
        } else {
            hide();
        }
    }

    /**
     * The new display identifier goes both to the engine and to the drag helper.
     */
    private void onDisplayChanged(Display display) {
        widget.displayId(display.id());
        dragAndDropHelper.onDisplayChanged(display);
    }

    private void onKeyEvent(KeyEvent event) {
        KeyModifiers modifiers = keyModifiers(event);
        if (event.getEventType() == KeyEvent.KEY_PRESSED) {
            // keyChar is set only when the press text is a single char: "a" gives 'a', while an
            // empty text, as for Shift, gives 0.
            lastKeyCode = FxKeyCodes.toKeyCode(event.getCode());
            String text = event.getText();
            widget.dispatch(KeyPressed.newBuilder(lastKeyCode)
                                      .keyModifiers(modifiers)
                                      .keyChar(text.length() == 1 ? text.charAt(0) : 0)
                                      .build());
        } else if (event.getEventType() == KeyEvent.KEY_TYPED) {
            String character = event.getCharacter();
            // A typed event is dropped when its character is CHAR_UNDEFINED or longer than one
            // char, such as a surrogate pair.
            if (character.length() == 1 && !KeyEvent.CHAR_UNDEFINED.equals(character)) {
                widget.dispatch(KeyTyped.newBuilder(lastKeyCode)
                                        .keyModifiers(modifiers)
                                        .keyChar(character.charAt(0))
                                        .build());
            }
        } else if (event.getEventType() == KeyEvent.KEY_RELEASED) {
            // The release looks its code up again and leaves lastKeyCode as it is.
            widget.dispatch(KeyReleased.newBuilder(FxKeyCodes.toKeyCode(event.getCode()))
                                       .keyModifiers(modifiers)
                                       .build());
        }
        // The page handles every key, Tab too: it tells when the focus leaves it.
        event.consume();
    }

    private void onMouseEvent(MouseEvent event) {
        // Drag and drop sees the event first; an event it takes never reaches the page.
        if (dragAndDropHelper.handleMouseEvent(event)) {
            event.consume();
            return;
        }
        // Apart from the drag case above, mouse events are not consumed here, unlike key and
        // scroll events.
        if (event.getEventType() == MouseEvent.MOUSE_PRESSED) {
            // A press takes the focus, so the keys that follow reach the page through the key
            // handler.
            requestFocus();
        }
        // Coordinates are truncated toward zero, e.g. 12.7 becomes 12.
        Point location = Point.of((int) event.getX(), (int) event.getY());
        Point locationOnScreen = Point.of((int) event.getScreenX(), (int) event.getScreenY());
        Optional<MouseButton> button = mouseButton(event);
        // A drag, press or release with no primary, middle or secondary button is dropped. Moves,
        // enters and exits are always sent.
        if (event.getEventType() == MouseEvent.MOUSE_MOVED) {
            widget.dispatch(MouseMoved.newBuilder(location)
                                      .locationOnScreen(locationOnScreen)
                                      .build());
        } else if (event.getEventType() == MouseEvent.MOUSE_DRAGGED && button.isPresent()) {
            widget.dispatch(MouseDragged.newBuilder(location)
                                        .locationOnScreen(locationOnScreen)
                                        .button(button.get())
                                        .mouseModifiers(mouseModifiers(event))
                                        .keyModifiers(keyModifiers(event))
                                        .build());
        } else if (event.getEventType() == MouseEvent.MOUSE_PRESSED && button.isPresent()) {
            widget.dispatch(MousePressed.newBuilder(location)
                                        .locationOnScreen(locationOnScreen)
                                        .button(button.get())
                                        .clickCount(event.getClickCount())
                                        .mouseModifiers(mouseModifiers(event))
                                        .keyModifiers(keyModifiers(event))
                                        .build());
        } else if (event.getEventType() == MouseEvent.MOUSE_RELEASED && button.isPresent()) {
            widget.dispatch(MouseReleased.newBuilder(location)
                                         .locationOnScreen(locationOnScreen)
                                         .button(button.get())
                                         .mouseModifiers(mouseModifiers(event))
                                         .keyModifiers(keyModifiers(event))
                                         .build());
        } else if (event.getEventType() == MouseEvent.MOUSE_ENTERED) {
            // Enter and exit fall back to MOUSE_BUTTON_UNSPECIFIED when no button maps.
            widget.dispatch(MouseEntered.newBuilder(location)
                                        .locationOnScreen(locationOnScreen)
                                        .button(button.orElse(MouseButton.MOUSE_BUTTON_UNSPECIFIED))
                                        .mouseModifiers(mouseModifiers(event))
                                        .keyModifiers(keyModifiers(event))
                                        .build());
        } else if (event.getEventType() == MouseEvent.MOUSE_EXITED) {
            widget.dispatch(MouseExited.newBuilder(location)
                                       .locationOnScreen(locationOnScreen)
                                       .button(button.orElse(MouseButton.MOUSE_BUTTON_UNSPECIFIED))
                                       .mouseModifiers(mouseModifiers(event))
                                       .keyModifiers(keyModifiers(event))
                                       .build());
        }
    }

    private void onScroll(ScrollEvent event) {
        ScrollType scrollType = ScrollType.SCROLL_TYPE_UNSPECIFIED;
        // Only the vertical text units choose the type: LINES gives UNIT_SCROLL, PAGES gives
        // BLOCK_SCROLL, and any other unit leaves the type unspecified.
        if (event.getTextDeltaYUnits() == ScrollEvent.VerticalTextScrollUnits.LINES) {
            scrollType = ScrollType.UNIT_SCROLL;
        } else if (event.getTextDeltaYUnits() == ScrollEvent.VerticalTextScrollUnits.PAGES) {
            scrollType = ScrollType.BLOCK_SCROLL;
        }
        // The JavaFX deltas pass through unchanged as floats. Unlike the key modifiers, these
        // carry no AltGr flag.
        widget.dispatch(MouseWheel.newBuilder(Point.of((int) event.getX(), (int) event.getY()))
                                  .locationOnScreen(Point.of((int) event.getScreenX(),
                                                             (int) event.getScreenY()))
                                  .deltaX((float) event.getDeltaX())
                                  .deltaY((float) event.getDeltaY())
                                  .keyModifiers(KeyModifiers.newBuilder()
                                                            .altDown(event.isAltDown())
                                                            .shiftDown(event.isShiftDown())
                                                            .controlDown(event.isControlDown())
                                                            .metaDown(event.isMetaDown())
                                                            .build())
                                  .scrollType(scrollType)
                                  .build());
        // Consuming stops the scroll from also bubbling up to the ancestors of the canvas.
        event.consume();
    }

    /**
     * Returns the button of a press, release or drag; the first one held for a drag.
     */
    private static Optional<MouseButton> mouseButton(MouseEvent event) {
        javafx.scene.input.MouseButton button = event.getButton();
        // For a drag, the held buttons decide in the order primary, middle, secondary; e.g.
        // primary and secondary held together give PRIMARY.
        if (event.getEventType() == MouseEvent.MOUSE_DRAGGED) {
            if (event.isPrimaryButtonDown()) {
                button = javafx.scene.input.MouseButton.PRIMARY;
            } else if (event.isMiddleButtonDown()) {
                button = javafx.scene.input.MouseButton.MIDDLE;
            } else if (event.isSecondaryButtonDown()) {
                button = javafx.scene.input.MouseButton.SECONDARY;
            }
        }
        switch (button) {
            case PRIMARY:
                return Optional.of(MouseButton.PRIMARY);
            case MIDDLE:
                return Optional.of(MouseButton.MIDDLE);
            case SECONDARY:
                return Optional.of(MouseButton.SECONDARY);
            // Any other JavaFX button, NONE included, gives empty.
            default:
                return Optional.empty();
        }
    }

    /**
     * Records every held button, not only the one that caused the event.
     */
    private static MouseModifiers mouseModifiers(MouseEvent event) {
        return MouseModifiers.newBuilder()
                             .primaryButtonDown(event.isPrimaryButtonDown())
                             .middleButtonDown(event.isMiddleButtonDown())
                             .secondaryButtonDown(event.isSecondaryButtonDown())
                             .build();
    }

    private static KeyModifiers keyModifiers(MouseEvent event) {
        return KeyModifiers.newBuilder()
                           .altDown(event.isAltDown())
                           .shiftDown(event.isShiftDown())
                           .controlDown(event.isControlDown())
                           .metaDown(event.isMetaDown())
                           .build();
    }

    /**
     * altGraphDown comes from the event's own code, so it is true only for the press and release
     * of AltGr itself, not for keys typed while AltGr is held.
     */
    private static KeyModifiers keyModifiers(KeyEvent event) {
        return KeyModifiers.newBuilder()
                           .altDown(event.isAltDown())
                           .altGraphDown(event.getCode() == javafx.scene.input.KeyCode.ALT_GRAPH)
                           .shiftDown(event.isShiftDown())
                           .controlDown(event.isControlDown())
                           .metaDown(event.isMetaDown())
                           .build();
    }

    /**
     * The subscriptions are null before the first show, so this check keeps hide from failing
     * then.
     */
    private static void unsubscribe(@Nullable Subscription subscription) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
