package com.teamdev.jxbrowser.view.compose.internal

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.toComposeImageBitmap
import com.teamdev.jxbrowser.internal.ToolkitLibrary
import com.teamdev.jxbrowser.internal.rpc.ProcessId
import com.teamdev.jxbrowser.os.Environment
import com.teamdev.jxbrowser.os.internal.rpc.Memory
import com.teamdev.jxbrowser.ui.internal.rpc.Rect
import com.teamdev.jxbrowser.ui.internal.rpc.Size
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.jetbrains.skia.ColorAlphaType
import org.jetbrains.skia.ColorType
import org.jetbrains.skia.Image
import org.jetbrains.skia.ImageInfo

/**
 * Takes the pixels of frames, of a view or of a web dialog, from the engine's shared memory and
 * makes Compose images of them.
 *
 * The pixels are copied on the thread of the paint callback. The image is made from them on the
 * UI thread, so frames that come in a row make one image.
 */
internal class MemoryImage(private val toolkitLibrary: ToolkitLibrary) {

    // The whole view, premultiplied ARGB, row by row. The fields are guarded by this object's lock.
    private var pixels = IntArray(0)
    private var width = 0
    private var height = 0
    private var scaleFactor = 1.0

    // Whether the pixels changed since the last image was made.
    private var changed = false

    /**
     * Copies the dirty rectangle of a frame, as a paint request gives it. A rectangle outside the
     * view is ignored.
     */
    @Synchronized
    fun updatePixels(
        pid: ProcessId,
        viewSize: Size,
        dirtyRect: Rect,
        memory: Memory,
        scaleFactor: Double
    ) {
        val x = dirtyRect.origin.x
        val y = dirtyRect.origin.y
        val dirtyWidth = dirtyRect.size.width
        val dirtyHeight = dirtyRect.size.height
        if (x < 0 || y < 0 || dirtyWidth < 0 || dirtyHeight < 0
            || x + dirtyWidth > viewSize.width || y + dirtyHeight > viewSize.height
        ) {
            return
        }
        if (viewSize.width != width || viewSize.height != height) {
            width = viewSize.width
            height = viewSize.height
            pixels = IntArray(width * height)
        }
        this.scaleFactor = scaleFactor
        // On Windows the shared memory is reached through the engine's process and a handle,
        // elsewhere through its file.
        if (Environment.isWindows()) {
            toolkitLibrary.updatePixels(
                pid.value, memory.handle, memory.size.toInt(), x, y, dirtyWidth,
                dirtyHeight, COLOR_SPACE, width, height, pixels
            )
        } else {
            toolkitLibrary.updatePixels(
                memory.file, memory.size.toInt(), x, y, dirtyWidth, dirtyHeight, COLOR_SPACE,
                width, height, pixels
            )
        }
        changed = true
    }

    /**
     * Returns the image of the pixels and the device scale factor it was drawn at, or `null` if
     * the pixels did not change since the last call.
     */
    @Synchronized
    fun newImage(): Pair<ImageBitmap, Double>? {
        if (!changed || width == 0 || height == 0) {
            return null
        }
        changed = false
        // A little-endian ARGB int is the bytes blue, green, red, alpha.
        val bytes = ByteArray(pixels.size * COLOR_SPACE)
        ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer().put(pixels)
        return imageOf(width, height, bytes) to scaleFactor
    }

    companion object {
        private const val COLOR_SPACE = 4

        /**
         * Returns the image of premultiplied BGRA pixels, row by row.
         */
        fun imageOf(width: Int, height: Int, bytes: ByteArray): ImageBitmap {
            val info = ImageInfo(width, height, ColorType.BGRA_8888, ColorAlphaType.PREMUL)
            return Image.makeRaster(info, bytes, width * COLOR_SPACE).toComposeImageBitmap()
        }
    }
}
