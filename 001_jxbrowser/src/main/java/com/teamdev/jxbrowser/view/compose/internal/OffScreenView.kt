/*
 * Connects a browser's engine widget to a Compose view by turning the engine's frames, cursor,
 * tooltip and web dialogs into Compose state, and by passing the view's bounds, focus and input
 * back to the widget. `open` registers the paint callback and the event subscriptions. Their
 * handlers run on engine threads and hand their work to the UI thread through `onUiThread`, which
 * drops any action that runs after `close`. The widget is shown only after `bounds` gets a
 * non-empty size, and focus and input are ignored until then. `close` undoes `open` and clears the
 * state, and later calls to it return at once.
 */
package com.teamdev.jxbrowser.view.compose.internal

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.awt.awtEventOrNull
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerIcon
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.layout.positionOnScreen
import androidx.compose.ui.unit.IntOffset
import com.teamdev.jxbrowser.browser.event.BrowserClosing
import com.teamdev.jxbrowser.browser.internal.BrowserImpl
import com.teamdev.jxbrowser.browser.internal.BrowserWidget
import com.teamdev.jxbrowser.browser.internal.WebDialog
import com.teamdev.jxbrowser.browser.internal.callback.PaintCallback
import com.teamdev.jxbrowser.browser.internal.rpc.CursorChanged
import com.teamdev.jxbrowser.browser.internal.rpc.DoneTabbing
import com.teamdev.jxbrowser.browser.internal.rpc.Paint
import com.teamdev.jxbrowser.browser.internal.rpc.TooltipChanged
import com.teamdev.jxbrowser.browser.internal.rpc.WebDialogCreated
import com.teamdev.jxbrowser.event.Subscription
import com.teamdev.jxbrowser.internal.ToolkitLibrary
import com.teamdev.jxbrowser.ui.KeyCode
import com.teamdev.jxbrowser.ui.KeyModifiers
import com.teamdev.jxbrowser.ui.MouseButton
import com.teamdev.jxbrowser.ui.MouseModifiers
import com.teamdev.jxbrowser.ui.Point
import com.teamdev.jxbrowser.ui.Rect
import com.teamdev.jxbrowser.ui.ScrollType
import com.teamdev.jxbrowser.ui.event.KeyPressed
import com.teamdev.jxbrowser.ui.event.KeyReleased
import com.teamdev.jxbrowser.ui.event.KeyTyped
import com.teamdev.jxbrowser.ui.event.MouseDragged
import com.teamdev.jxbrowser.ui.event.MouseEntered
import com.teamdev.jxbrowser.ui.event.MouseExited
import com.teamdev.jxbrowser.ui.event.MouseMoved
import com.teamdev.jxbrowser.ui.event.MousePressed
import com.teamdev.jxbrowser.ui.event.MouseReleased
import com.teamdev.jxbrowser.ui.event.MouseWheel
import java.awt.event.InputEvent
import java.awt.event.MouseEvent
import java.awt.event.MouseWheelEvent
import javax.swing.SwingUtilities
import kotlin.math.roundToInt

/**
 * The engine's widget of a browser as a Compose view shows it: the frames the engine paints, its
 * web dialogs, cursor and tooltip, and the bounds and input the view passes to it.
 *
 * It is used on the UI thread. The engine's callbacks and events come on other threads and are
 * passed to the UI thread.
 */
internal class OffScreenView(private val browser: BrowserImpl) {

    /**
     * All bounds, focus, input, callbacks and subscriptions go through this widget, which `close`
     * closes.
     */
    val widget = BrowserWidget(browser)
    /**
     * Shared by the view's own `MemoryImage` and the one that each web dialog gets.
     */
    private val toolkitLibrary =
        ToolkitLibrary.getInstance(browser.engine().options().chromiumDir())
    /**
     * Written on the paint callback's thread and read on the UI thread, both under the
     * `MemoryImage` lock.
     */
    private val memoryImage = MemoryImage(toolkitLibrary)
    private val cursorFactory = AwtCursorFactory()
    /**
     * Filled by `open` and unsubscribed by `close`.
     */
    private var subscriptions = listOf<Subscription>()
    /**
     * The last bounds sent to the widget, in the window and on the screen, in view pixels. It is
     * `null` until the first bounds, and bounds equal to it are not sent again.
     */
    private var bounds: Pair<Rect, Rect>? = null
    /**
     * Set once `widget.show()` has been called and cleared by `close`. Focus and input are not
     * passed while it is false.
     */
    private var shown = false
    /**
     * Set only by `close` and never cleared. It stops queued UI-thread actions, later bounds,
     * disabling drag and drop, and a second close.
     */
    private var closed = false

    // AWT types a character without its key, so a typed character gets the key last pressed.
    private var lastKeyCode = KeyCode.KEY_CODE_UNKNOWN

    // Where the pointer was last in the view, in Compose's device pixels.
    private var pointerOffset = IntOffset.Zero

    /**
     * The last frame, in device pixels; `null` before the first one and once closed.
     */
    var image: ImageBitmap? by mutableStateOf(null)
        /**
         * Only the paint task on the UI thread and `close` set it. Because it is Compose state, a
         * draw that reads it runs again when it changes.
         */
        private set

    /**
     * The device pixels per view pixel of [image].
     */
    var scaleFactor: Double by mutableStateOf(1.0)
        /**
         * Set together with `image` from the same `MemoryImage.newImage()` pair, so the frame and
         * its scale always match.
         */
        private set

    /**
     * Made from the engine's last `CursorChanged` event, and `Default` before the first one.
     */
    var pointerIcon: PointerIcon by mutableStateOf(PointerIcon.Default)
        private set

    /**
     * The web dialogs that are open, in the order they opened.
     */
    val dialogs = mutableStateListOf<WebDialogView>()

    /**
     * The text of the tooltip; empty while none shows.
     */
    var tooltip: String by mutableStateOf("")
        /**
         * Set from the engine's `TooltipChanged` events on the UI thread, and reset to empty by
         * `close`.
         */
        private set

    /**
     * Where the pointer was in the view, in Compose's device pixels, when the tooltip changed.
     */
    var tooltipOffset: IntOffset by mutableStateOf(IntOffset.Zero)
        /**
         * Holds the pointer offset from the moment the tooltip changed, so the popup stays put
         * while the pointer moves.
         */
        private set

    /**
     * Starts taking the engine's frames and events. [onDoneTabbing] gets `true` when Tab leaves
     * the page forwards, `false` when backwards.
     */
    fun open(onDoneTabbing: (Boolean) -> Unit) {
        // The paint callback runs on the engine's thread and must return a response, so `onPaint`
        // copies the pixels there and leaves the image to the UI thread.
        widget.set(PaintCallback::class.java, PaintCallback { request -> onPaint(request) })
        subscriptions = listOf(
            widget.on(CursorChanged::class.java) { event ->
                onUiThread { pointerIcon = PointerIcon(cursorFactory.newCursor(event)) }
            },
            widget.on(DoneTabbing::class.java) { event ->
                onUiThread {
                    // `DONE_TABBING_NEXT` gives `true` and every other reason gives `false`, so
                    // focus moves to the previous element.
                    onDoneTabbing(event.reason == DoneTabbing.Reason.DONE_TABBING_NEXT)
                }
            },
            widget.on(TooltipChanged::class.java) { event ->
                onUiThread {
                    // The text and the offset change in the same UI-thread task, so a
                    // recomposition never sees one without the other.
                    tooltip = event.tooltipText
                    tooltipOffset = pointerOffset
                }
            },
            widget.on(WebDialogCreated::class.java) { event ->
                onUiThread {
                    // Each dialog gets its own `MemoryImage` over the same toolkit library, the
                    // view's `onUiThread`, and `dialogs::remove`, a function that takes a given
                    // dialog out of this list.
                    dialogs.add(WebDialogView(
                        WebDialog(browser, event.webDialogId), event.initialBounds,
                        event.scaleFactor, MemoryImage(toolkitLibrary), ::onUiThread,
                        dialogs::remove
                    ))
                }
            },
            browser.on(BrowserClosing::class.java) { onUiThread { close() } },
        )
    }

    /**
     * Hides and closes the widget, unless it is closed already.
     */
    fun close() {
        // `close` can be reached from `BrowserView`'s dispose and from the browser's closing
        // event, so only the first call does any work.
        if (closed) {
            return
        }
        // Set before anything else, so actions already queued through `onUiThread` find it and are
        // dropped.
        closed = true
        subscriptions.forEach(Subscription::unsubscribe)
        // Without the callback the engine no longer paints into `memoryImage`.
        widget.remove(PaintCallback::class.java)
        // While the browser closes, the widget is closed with it.
        if (shown && !widget.isClosed) {
            // `hide()` is called only if `show()` was. The widget is not hidden if the closing
            // browser has already closed it.
            widget.hide()
        }
        shown = false
        widget.close()
        // With a null image, no dialogs and an empty tooltip, `BrowserView` draws nothing, so the
        // view goes blank.
        image = null
        dialogs.forEach(WebDialogView::close)
        dialogs.clear()
        tooltip = ""
    }

    fun disableDragAndDrop() {
        if (!closed) {
            // The browser's drag and drop is disabled, not the view's. A closed view leaves the
            // browser alone.
            browser.dragAndDrop().disable()
        }
    }

    /**
     * Passes the view's bounds to the widget, and shows the widget once they are not empty.
     *
     * @param density the device pixels of Compose per view pixel
     */
    fun bounds(coordinates: LayoutCoordinates, density: Float) {
        // Detached coordinates give no usable position.
        if (!coordinates.isAttached) {
            return
        }
        val size = coordinates.size
        val inWindow = coordinates.positionInWindow()
        val onScreen = coordinates.positionOnScreen()
        // A view whose window leaves the screen has no place on it.
        if (listOf(inWindow.x, inWindow.y, onScreen.x, onScreen.y).any { !it.isFinite() }) {
            return
        }
        // For example, at density 2, a position of (101, 50) and a size of 800×600 give `Rect(51,
        // 25, 400, 300)`, since 50.5 rounds up.
        val boundsInWindow = rect(inWindow.x, inWindow.y, size.width, size.height, density)
        val boundsOnScreen = rect(onScreen.x, onScreen.y, size.width, size.height, density)
        // Nothing is sent after close, for an empty size, or when both rectangles equal the last
        // ones.
        if (closed || boundsInWindow.size().isEmpty
            || (boundsInWindow to boundsOnScreen) == bounds
        ) {
            return
        }
        bounds = boundsInWindow to boundsOnScreen
        widget.bounds(boundsInWindow, boundsOnScreen)
        // The widget is shown only after it has been given non-empty bounds, and only once.
        if (!shown) {
            widget.show()
            shown = true
        }
    }

    fun focused(focused: Boolean) {
        // Before the widget is shown, focus changes are not passed.
        if (!shown) {
            return
        }
        if (focused) widget.focus() else widget.unfocus()
    }

    /**
     * Passes a pointer event to the widget.
     *
     * @param density the device pixels of Compose per view pixel
     */
    fun dispatch(event: PointerEvent, density: Float) {
        val mouseEvent = event.awtEventOrNull
        // Pointer events without an AWT event behind them, and any event before the widget is
        // shown, are ignored.
        if (!shown || mouseEvent == null) {
            return
        }
        // Only the first change is used. Its position is in Compose's device pixels relative to
        // the view, and it is kept for the tooltip.
        val position = event.changes.first().position
        pointerOffset = IntOffset(position.x.roundToInt(), position.y.roundToInt())
        // For example, a position of (300.6, 121.0) at density 1.5 gives the view point (200, 81).
        val location = Point.of((position.x / density).roundToInt(),
                                (position.y / density).roundToInt())
        // The screen location is taken from the AWT event as it is, without scaling.
        val locationOnScreen = Point.of(mouseEvent.xOnScreen, mouseEvent.yOnScreen)
        val keyModifiers = keyModifiers(mouseEvent)
        when (event.type) {
            PointerEventType.Move -> {
                // A move with a button held is sent as a drag. If more buttons are held,
                // `draggedButton` picks primary, then middle, then secondary.
                val button = draggedButton(mouseEvent)
                if (button == null) {
                    widget.dispatch(
                        MouseMoved.newBuilder(location).locationOnScreen(locationOnScreen).build()
                    )
                } else {
                    widget.dispatch(
                        MouseDragged.newBuilder(location)
                            .locationOnScreen(locationOnScreen)
                            .button(button)
                            .mouseModifiers(mouseModifiers(mouseEvent))
                            .keyModifiers(keyModifiers)
                            .build()
                    )
                }
            }
            // A press or release of a button other than AWT's first three is not passed.
            PointerEventType.Press -> button(mouseEvent)?.let { button ->
                widget.dispatch(
                    MousePressed.newBuilder(location)
                        .locationOnScreen(locationOnScreen)
                        .button(button)
                        .clickCount(mouseEvent.clickCount)
                        .mouseModifiers(mouseModifiers(mouseEvent))
                        .keyModifiers(keyModifiers)
                        .build()
                )
            }
            PointerEventType.Release -> button(mouseEvent)?.let { button ->
                widget.dispatch(
                    MouseReleased.newBuilder(location)
                        .locationOnScreen(locationOnScreen)
                        .button(button)
                        .mouseModifiers(mouseModifiers(mouseEvent))
                        .keyModifiers(keyModifiers)
                        .build()
                )
            }
            PointerEventType.Enter -> widget.dispatch(
                MouseEntered.newBuilder(location)
                    .locationOnScreen(locationOnScreen)
                    .mouseModifiers(mouseModifiers(mouseEvent))
                    .keyModifiers(keyModifiers)
                    .build()
            )
            PointerEventType.Exit -> widget.dispatch(
                MouseExited.newBuilder(location)
                    .locationOnScreen(locationOnScreen)
                    .mouseModifiers(mouseModifiers(mouseEvent))
                    .keyModifiers(keyModifiers)
                    .build()
            )
            // Scroll events that are not AWT wheel events are ignored.
            PointerEventType.Scroll -> if (mouseEvent is MouseWheelEvent) {
                dispatchWheel(mouseEvent, location, locationOnScreen, keyModifiers)
            }
        }
    }

    /**
     * Passes a key event to the widget; returns whether it was passed.
     */
    fun dispatch(event: KeyEvent): Boolean {
        val keyEvent = event.awtEventOrNull
        // As with pointer events, nothing is passed before the widget is shown or without an AWT
        // event.
        if (!shown || keyEvent == null) {
            return false
        }
        val keyModifiers = keyModifiers(keyEvent)
        when (keyEvent.id) {
            java.awt.event.KeyEvent.KEY_PRESSED -> {
                // Kept for the `KEY_TYPED` events that follow, whose AWT key code is undefined.
                lastKeyCode = AwtKeyCodes.toKeyCode(keyEvent.keyCode)
                val builder = KeyPressed.newBuilder(lastKeyCode).keyModifiers(keyModifiers)
                // Keys that produce no character, such as arrows, are sent without a `keyChar`.
                if (keyEvent.keyChar != java.awt.event.KeyEvent.CHAR_UNDEFINED) {
                    builder.keyChar(keyEvent.keyChar)
                }
                widget.dispatch(builder.build())
            }
            java.awt.event.KeyEvent.KEY_TYPED -> widget.dispatch(
                KeyTyped.newBuilder(lastKeyCode)
                    .keyModifiers(keyModifiers)
                    .keyChar(keyEvent.keyChar)
                    .build()
            )
            // A release converts its own key code and does not touch `lastKeyCode`.
            java.awt.event.KeyEvent.KEY_RELEASED -> widget.dispatch(
                KeyReleased.newBuilder(AwtKeyCodes.toKeyCode(keyEvent.keyCode))
                    .keyModifiers(keyModifiers)
                    .build()
            )
            else -> return false
        }
        // `true` tells Compose's `onKeyEvent` that the event was consumed. Any other AWT id
        // returns `false` above.
        return true
    }

    /**
     * Several paints can arrive before a UI task runs. The first task takes one image of all their
     * pixels, and later tasks get `null` and keep it.
     */
    private fun onPaint(request: Paint.Request): Paint.Response {
        memoryImage.updatePixels(
            request.pid, request.viewSize, request.dirtyRect, request.memory, request.scaleFactor
        )
        onUiThread {
            memoryImage.newImage()?.let { (newImage, newScaleFactor) ->
                image = newImage
                scaleFactor = newScaleFactor
            }
        }
        return Paint.Response.getDefaultInstance()
    }

    private fun dispatchWheel(
        event: MouseWheelEvent,
        location: Point,
        locationOnScreen: Point,
        keyModifiers: KeyModifiers
    ) {
        // AWT's block scrolling becomes the engine's block scroll, and every other type becomes
        // unit scroll.
        val scrollType = if (event.scrollType == MouseWheelEvent.WHEEL_BLOCK_SCROLL) {
            ScrollType.BLOCK_SCROLL
        } else {
            ScrollType.UNIT_SCROLL
        }
        // AWT counts notches down, of a few lines each; the engine takes points, positive up.
        val delta = (-event.preciseWheelRotation * event.scrollAmount * POINTS_PER_LINE).toFloat()
        // With Shift held the whole delta is horizontal.
        val horizontal = event.isShiftDown
        // For example, one notch down (`preciseWheelRotation` 1.0) with `scrollAmount` 3 gives −1
        // × 3 × 33.33 = −100 points on the y axis, or on the x axis with Shift.
        widget.dispatch(
            MouseWheel.newBuilder(location)
                .locationOnScreen(locationOnScreen)
                .deltaX(if (horizontal) delta else 0f)
                .deltaY(if (horizontal) 0f else delta)
                .keyModifiers(keyModifiers)
                .scrollType(scrollType)
                .build()
        )
    }

    private fun onUiThread(action: () -> Unit) {
        // The action runs later on the AWT event thread, and `closed` is checked only then, so
        // work queued before a close is dropped.
        SwingUtilities.invokeLater {
            if (!closed) {
                action()
            }
        }
    }

    private companion object {

        /**
         * About 33.33 points per line, so a notch of three lines scrolls 100 points.
         */
        const val POINTS_PER_LINE = 100.0 / 3

        /**
         * Only AWT's first three buttons map to a `MouseButton`; any other gives `null`.
         */
        fun button(event: MouseEvent): MouseButton? = when (event.button) {
            MouseEvent.BUTTON1 -> MouseButton.PRIMARY
            MouseEvent.BUTTON2 -> MouseButton.MIDDLE
            MouseEvent.BUTTON3 -> MouseButton.SECONDARY
            else -> null
        }

        fun draggedButton(event: MouseEvent): MouseButton? {
            // It reads the held buttons from `modifiersEx`, not from `event.button`, which AWT
            // does not set for drags.
            val modifiers = event.modifiersEx
            return when {
                modifiers and InputEvent.BUTTON1_DOWN_MASK != 0 -> MouseButton.PRIMARY
                modifiers and InputEvent.BUTTON2_DOWN_MASK != 0 -> MouseButton.MIDDLE
                modifiers and InputEvent.BUTTON3_DOWN_MASK != 0 -> MouseButton.SECONDARY
                else -> null
            }
        }

        /**
         * Each button is reported on its own, so several can be down at once.
         */
        fun mouseModifiers(event: MouseEvent): MouseModifiers {
            val modifiers = event.modifiersEx
            return MouseModifiers.newBuilder()
                .primaryButtonDown(modifiers and InputEvent.BUTTON1_DOWN_MASK != 0)
                .middleButtonDown(modifiers and InputEvent.BUTTON2_DOWN_MASK != 0)
                .secondaryButtonDown(modifiers and InputEvent.BUTTON3_DOWN_MASK != 0)
                .build()
        }

        /**
         * It takes an `InputEvent`, so the same function serves mouse and key events.
         */
        fun keyModifiers(event: InputEvent): KeyModifiers = KeyModifiers.newBuilder()
            .altDown(event.isAltDown)
            .altGraphDown(event.isAltGraphDown)
            .shiftDown(event.isShiftDown)
            .controlDown(event.isControlDown)
            .metaDown(event.isMetaDown)
            .build()

        /**
         * Returns the rectangle in view pixels of a rectangle in device pixels.
         */
        fun rect(x: Float, y: Float, width: Int, height: Int, density: Float): Rect = Rect.of(
            (x / density).roundToInt(), (y / density).roundToInt(),
            (width / density).roundToInt(), (height / density).roundToInt()
        )
    }
}
