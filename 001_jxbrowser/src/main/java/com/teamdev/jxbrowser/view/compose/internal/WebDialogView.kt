package com.teamdev.jxbrowser.view.compose.internal

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.ImageBitmap
import com.teamdev.jxbrowser.browser.internal.WebDialog
import com.teamdev.jxbrowser.browser.internal.callback.PaintWebDialogCallback
import com.teamdev.jxbrowser.browser.internal.rpc.DialogBoundsUpdated
import com.teamdev.jxbrowser.browser.internal.rpc.DialogClosed
import com.teamdev.jxbrowser.browser.internal.rpc.PaintContents
import com.teamdev.jxbrowser.ui.Rect

/**
 * A web dialog of the page, e.g. the option list of a `<select>`, as a Compose view shows it over
 * the page: its last frame at its bounds. The mouse input on it goes to the view's widget, which
 * hands it to the dialog.
 *
 * It is used on the UI thread, to which [onUiThread] passes the dialog's callbacks and events.
 * [onClosed] is called once the engine closes the dialog.
 *
 * @param bounds the bounds in device pixels of the view
 * @param scaleFactor the device pixels per view pixel of [bounds]
 */
internal class WebDialogView(
    private val dialog: WebDialog,
    bounds: Rect,
    scaleFactor: Double,
    memoryImage: MemoryImage,
    onUiThread: (() -> Unit) -> Unit,
    onClosed: (WebDialogView) -> Unit,
) {

    /**
     * The last frame in device pixels, with their scale factor; `null` before the first one.
     */
    var image: Pair<ImageBitmap, Double>? by mutableStateOf(null)
        private set

    /**
     * The bounds in device pixels of the view, with their scale factor.
     */
    var bounds: Pair<Rect, Double> by mutableStateOf(bounds to scaleFactor)
        private set

    init {
        dialog.set(PaintWebDialogCallback::class.java, PaintWebDialogCallback { request ->
            memoryImage.updatePixels(
                request.pid, request.viewSize, request.dirtyRect, request.memory,
                request.scaleFactor
            )
            onUiThread { memoryImage.newImage()?.let { image = it } }
            PaintContents.Response.getDefaultInstance()
        })
        dialog.on(DialogBoundsUpdated::class.java) { event ->
            onUiThread { this.bounds = event.bounds to event.scaleFactor }
        }
        dialog.on(DialogClosed::class.java) {
            onUiThread {
                close()
                onClosed(this)
            }
        }
    }

    /**
     * Stops taking the dialog's frames.
     */
    fun close() {
        dialog.remove(PaintWebDialogCallback::class.java)
    }
}
