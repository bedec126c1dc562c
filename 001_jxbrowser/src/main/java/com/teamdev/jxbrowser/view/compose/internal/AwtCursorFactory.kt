/*
 * Turns the engine's cursors into AWT cursors, which Compose shows as pointer icons. The
 * AWT_CURSORS table pairs cursor types with predefined AWT ids, which toolkitCursor resolves.
 * Built-in cursors are read as images from a resource stream, and raw bitmaps are repacked into an
 * ARGB image. Both image paths end in the toolkit's createCustomCursor with the engine's hotspot.
 */
package com.teamdev.jxbrowser.view.compose.internal

import com.teamdev.jxbrowser.ui.Bitmap
import com.teamdev.jxbrowser.ui.Point
import com.teamdev.jxbrowser.ui.internal.BuiltInCursors.BuiltInCursorData
import com.teamdev.jxbrowser.ui.internal.CursorFactory
import com.teamdev.jxbrowser.ui.internal.ToolkitCursors
import com.teamdev.jxbrowser.ui.internal.rpc.Cursor.Type
import java.awt.Cursor
import java.awt.Toolkit
import java.awt.image.BufferedImage
import java.nio.ByteBuffer
import java.nio.ByteOrder
import javax.imageio.ImageIO

/**
 * Makes AWT cursors, which Compose shows as pointer icons, for the cursors of the engine.
 */
internal class AwtCursorFactory : CursorFactory<Cursor, Int>(AWT_CURSORS) {

    override fun toolkitCursor(cursor: Int): Cursor = Cursor.getPredefinedCursor(cursor)

    /**
     * use closes the resource stream even when ImageIO.read or the cursor creation throws.
     */
    override fun builtInCursor(data: BuiltInCursorData): Cursor =
        data.resourceAsStream().use { customCursor(ImageIO.read(it), data.hotspot()) }

    override fun customCursor(bitmap: Bitmap, hotspot: Point): Cursor {
        val size = bitmap.size()
        val image = BufferedImage(size.width(), size.height(), BufferedImage.TYPE_INT_ARGB_PRE)
        // The bitmap's bytes are blue, green, red and alpha: a little-endian premultiplied ARGB.
        val pixels = IntArray(size.width() * size.height())
        // Each four bytes become one int. Reading B, G, R, A as little-endian yields 0xAARRGGBB:
        // for example, bytes 10, 20, 30, 255 give 0xFF1E140A. If there are fewer than
        // 4×width×height bytes, get throws BufferUnderflowException.
        ByteBuffer.wrap(bitmap.pixels()).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer().get(pixels)
        // The ints go into the premultiplied raster as they are, so no colour conversion takes
        // place.
        image.raster.setDataElements(0, 0, size.width(), size.height(), pixels)
        return customCursor(image, hotspot)
    }

    override fun defaultCursor(): Cursor = Cursor.getDefaultCursor()

    private fun customCursor(image: java.awt.Image, hotspot: Point): Cursor =
        Toolkit.getDefaultToolkit().createCustomCursor(
            image, java.awt.Point(hotspot.x(), hotspot.y()), "engine cursor"
        )

    private companion object {
        // AWT has no two-way resize cursors, so each two-way type reuses a one-way cursor: for
        // example, NORTH_SOUTH_RESIZE shows N_RESIZE_CURSOR.
        val AWT_CURSORS: ToolkitCursors<Int> = ToolkitCursors.newBuilder<Int>()
            .add(Type.POINTER, Cursor.DEFAULT_CURSOR)
            .add(Type.CROSS, Cursor.CROSSHAIR_CURSOR)
            .add(Type.HAND, Cursor.HAND_CURSOR)
            .add(Type.IBEAM, Cursor.TEXT_CURSOR)
            .add(Type.WAIT, Cursor.WAIT_CURSOR)
            .add(Type.MOVE, Cursor.MOVE_CURSOR)
            .add(Type.NORTH_RESIZE, Cursor.N_RESIZE_CURSOR)
            .add(Type.EAST_RESIZE, Cursor.E_RESIZE_CURSOR)
            .add(Type.SOUTH_RESIZE, Cursor.S_RESIZE_CURSOR)
            .add(Type.WEST_RESIZE, Cursor.W_RESIZE_CURSOR)
            .add(Type.NORTH_EAST_RESIZE, Cursor.NE_RESIZE_CURSOR)
            .add(Type.SOUTH_EAST_RESIZE, Cursor.SE_RESIZE_CURSOR)
            .add(Type.NORTH_WEST_RESIZE, Cursor.NW_RESIZE_CURSOR)
            .add(Type.SOUTH_WEST_RESIZE, Cursor.SW_RESIZE_CURSOR)
            .add(Type.NORTH_SOUTH_RESIZE, Cursor.N_RESIZE_CURSOR)
            .add(Type.EAST_WEST_RESIZE, Cursor.E_RESIZE_CURSOR)
            .add(Type.NORTH_EAST_SOUTH_WEST_RESIZE, Cursor.NE_RESIZE_CURSOR)
            .add(Type.NORTH_WEST_SOUTH_EAST_RESIZE, Cursor.NW_RESIZE_CURSOR)
            .build()
    }
}
