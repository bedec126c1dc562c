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
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.pointerHoverIcon
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.IntSize
import com.teamdev.jxbrowser.browser.Browser
import com.teamdev.jxbrowser.browser.UnsupportedRenderingModeException
import com.teamdev.jxbrowser.browser.internal.BrowserImpl
import com.teamdev.jxbrowser.engine.RenderingMode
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
 * The view draws the frames that the engine renders off-screen, and passes the pointer and key
 * input to it. It fills the space it is given. When the browser closes, the view goes blank; when
 * the view leaves the composition, the browser stays open.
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
        modifier
            .onGloballyPositioned { coordinates -> view.bounds(coordinates, density) }
            .clipToBounds()
            .drawBehind {
                val image = view.image ?: return@drawBehind
                // The image is in the engine's device pixels, which may differ from Compose's.
                val scale = density / view.scaleFactor
                drawImage(
                    image,
                    dstSize = IntSize(
                        (image.width * scale).roundToInt(),
                        (image.height * scale).roundToInt()
                    )
                )
            }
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
    ) { _, constraints ->
        val width = if (constraints.hasBoundedWidth) constraints.maxWidth else constraints.minWidth
        val height =
            if (constraints.hasBoundedHeight) constraints.maxHeight else constraints.minHeight
        layout(width, height) {}
    }
}
