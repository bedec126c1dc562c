package com.teamdev.jxbrowser.view.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.pointerHoverIcon
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.window.Popup
import com.teamdev.jxbrowser.browser.Browser
import com.teamdev.jxbrowser.browser.UnsupportedRenderingModeException
import com.teamdev.jxbrowser.browser.internal.BrowserImpl
import com.teamdev.jxbrowser.engine.RenderingMode
import com.teamdev.jxbrowser.view.compose.internal.DragAndDropElement
import com.teamdev.jxbrowser.view.compose.internal.OffScreenView
import kotlin.math.roundToInt

/**
 * Shows [browser] in a Compose UI.
 *
 * ```
 * Window(onCloseRequest = ::exitApplication) {
 *     BrowserView(browser)
 * }
 * ```
 *
 * The view draws the frames that the engine renders off-screen, with the page's web dialogs (such
 * as the option list of a `<select>`) over them, shows the page's tooltips, and passes the pointer
 * and key input to it. While [dragAndDropOptions] enable it, a drag of the page's text carries the
 * text out of the view, and text dropped on the view goes to the page. The view fills the space
 * it is given. When the browser closes, the view goes blank; when the view leaves the
 * composition, the browser stays open.
 *
 * @param browser the browser of an engine that renders off-screen
 * @param modifier the modifier of the view
 * @param dragAndDropOptions the drag and drop of the browser
 * @throws UnsupportedRenderingModeException if the engine renders in another mode
 */
@Composable
public fun BrowserView(
    browser: Browser,
    modifier: Modifier = Modifier,
    dragAndDropOptions: DragAndDropOptions = DragAndDropOptions(),
) {
    val view = remember(browser) {
        val browserImpl = browser as BrowserImpl
        val renderingMode = browserImpl.renderingMode()
        if (renderingMode != RenderingMode.OFF_SCREEN) {
            throw UnsupportedRenderingModeException(renderingMode)
        }
        OffScreenView(browserImpl)
    }
    val focusManager = LocalFocusManager.current
    val focusRequester = remember { FocusRequester() }
    val density = LocalDensity.current.density
    DisposableEffect(view) {
        view.open { next ->
            focusManager.moveFocus(if (next) FocusDirection.Next else FocusDirection.Previous)
        }
        onDispose { view.close() }
    }
    LaunchedEffect(view, dragAndDropOptions.isEnabled) {
        if (!dragAndDropOptions.isEnabled) {
            view.disableDragAndDrop()
        }
    }
    Layout(
        content = {
            if (view.tooltip.isNotEmpty()) {
                Tooltip(view.tooltip, view.tooltipOffset)
            }
        },
        modifier = modifier
            .onGloballyPositioned { coordinates -> view.bounds(coordinates, density) }
            .clipToBounds()
            .drawBehind {
                // The images and bounds are in the engine's device pixels, which may differ from
                // Compose's.
                view.image?.let { image -> drawFrame(image, density / view.scaleFactor) }
                view.dialogs.forEach { dialog ->
                    val (image, scaleFactor) = dialog.image ?: return@forEach
                    val (bounds, boundsScaleFactor) = dialog.bounds
                    val boundsScale = density / boundsScaleFactor
                    drawFrame(
                        image,
                        density / scaleFactor,
                        IntOffset(
                            (bounds.x() * boundsScale).roundToInt(),
                            (bounds.y() * boundsScale).roundToInt()
                        )
                    )
                }
            }
            .then(
                if (dragAndDropOptions.isEnabled) DragAndDropElement(view) else Modifier
            )
            .pointerHoverIcon(view.pointerIcon)
            .pointerInput(view) {
                awaitPointerEventScope {
                    while (true) {
                        val event = awaitPointerEvent()
                        if (event.type == PointerEventType.Press) {
                            focusRequester.requestFocus()
                        }
                        view.dispatch(event, density)
                    }
                }
            }
            .onFocusChanged { state -> view.focused(state.isFocused) }
            .focusRequester(focusRequester)
            .focusTarget()
            .onKeyEvent { event -> view.dispatch(event) }
    ) { measurables, constraints ->
        val width = if (constraints.hasBoundedWidth) constraints.maxWidth else constraints.minWidth
        val height =
            if (constraints.hasBoundedHeight) constraints.maxHeight else constraints.minHeight
        // The tooltip's popup is placed at the view's origin, from which its offset counts.
        val placeables = measurables.map { measurable -> measurable.measure(Constraints()) }
        layout(width, height) { placeables.forEach { placeable -> placeable.place(0, 0) } }
    }
}

/**
 * Draws a frame of [scale] Compose pixels per pixel of its image at [offset].
 */
private fun DrawScope.drawFrame(
    image: ImageBitmap,
    scale: Double,
    offset: IntOffset = IntOffset.Zero
) {
    drawImage(
        image,
        dstOffset = offset,
        dstSize = IntSize((image.width * scale).roundToInt(), (image.height * scale).roundToInt())
    )
}

/**
 * Shows [text] below the pointer, at [offset] from the view in Compose's device pixels.
 */
@Composable
private fun Tooltip(text: String, offset: IntOffset) {
    val textMeasurer = rememberTextMeasurer()
    val textLayout = remember(text) { textMeasurer.measure(text) }
    Popup(offset = offset + IntOffset(0, TOOLTIP_BELOW_POINTER)) {
        Layout(Modifier.drawBehind {
            drawRect(TOOLTIP_BACKGROUND)
            drawRect(Color.Gray, style = Stroke())
            drawText(textLayout, topLeft = Offset(TOOLTIP_PADDING, TOOLTIP_PADDING))
        }) { _, _ ->
            val padding = (2 * TOOLTIP_PADDING).roundToInt()
            layout(textLayout.size.width + padding, textLayout.size.height + padding) {}
        }
    }
}

private const val TOOLTIP_BELOW_POINTER = 20
private const val TOOLTIP_PADDING = 4f
private val TOOLTIP_BACKGROUND = Color(0xFFFFFFE1)
