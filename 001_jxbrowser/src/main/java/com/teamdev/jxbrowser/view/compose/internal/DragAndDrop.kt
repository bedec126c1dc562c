@file:OptIn(ExperimentalComposeUiApi::class)

package com.teamdev.jxbrowser.view.compose.internal

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.draganddrop.DragAndDropEvent
import androidx.compose.ui.draganddrop.DragAndDropSourceModifierNode
import androidx.compose.ui.draganddrop.DragAndDropStartTransferScope
import androidx.compose.ui.draganddrop.DragAndDropTarget
import androidx.compose.ui.draganddrop.DragAndDropTargetModifierNode
import androidx.compose.ui.draganddrop.DragAndDropTransferAction
import androidx.compose.ui.draganddrop.DragAndDropTransferData
import androidx.compose.ui.draganddrop.DragAndDropTransferable
import androidx.compose.ui.draganddrop.awtTransferable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.positionOnScreen
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.node.requireDensity
import androidx.compose.ui.node.requireLayoutCoordinates
import com.teamdev.jxbrowser.browser.internal.rpc.DragCursorUpdated
import com.teamdev.jxbrowser.browser.internal.rpc.DragOperation
import com.teamdev.jxbrowser.browser.internal.rpc.DragStarted
import com.teamdev.jxbrowser.browser.internal.rpc.DropData
import com.teamdev.jxbrowser.browser.internal.rpc.DropMetadata
import com.teamdev.jxbrowser.event.Subscription
import com.teamdev.jxbrowser.ui.Point
import java.awt.MouseInfo
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.StringSelection
import javax.swing.SwingUtilities
import kotlin.math.roundToInt

/**
 * Gives a view the drag and drop of [DragAndDropNode].
 */
internal data class DragAndDropElement(private val view: OffScreenView) :
    ModifierNodeElement<DragAndDropNode>() {

    override fun create() = DragAndDropNode(view)

    override fun update(node: DragAndDropNode) {
        node.view = view
    }
}

/**
 * The drag and drop of a view, through Compose's own: the drags of text that the page starts
 * become drags of Compose, and the drags of Compose over the view go to the page.
 *
 * It is used on the UI thread, except where told.
 */
internal class DragAndDropNode(view: OffScreenView) : DelegatingNode(), DragAndDropTarget {

    var view = view
        set(value) {
            unsubscribe()
            field = value
            if (isAttached) {
                subscribe()
            }
        }

    private val source = delegate(DragAndDropSourceModifierNode { startDrag() })
    private var subscriptions = listOf<Subscription>()

    // The drag that the page started last.
    private var dragStarted: DragStarted? = null

    // What a drop would do on the page now, as the engine tells it on its own thread.
    @Volatile
    private var operation = DragOperation.DRAG_OPERATION_NONE

    init {
        delegate(DragAndDropTargetModifierNode({ true }, this))
    }

    override fun onAttach() = subscribe()

    override fun onDetach() = unsubscribe()

    override fun onEntered(event: DragAndDropEvent) {
        operation = DragOperation.DRAG_OPERATION_NONE
        val metadata = DropMetadata.newBuilder()
        if (event.awtTransferable.isDataFlavorSupported(DataFlavor.stringFlavor)) {
            metadata.addMimeTypes(TEXT)
        }
        val (location, locationOnScreen) = locations()
        view.widget.dragEnter(metadata.build(), location, locationOnScreen, ALL_OPERATIONS)
    }

    override fun onMoved(event: DragAndDropEvent) {
        val (location, locationOnScreen) = locations()
        view.widget.dragOver(location, locationOnScreen, ALL_OPERATIONS)
    }

    override fun onExited(event: DragAndDropEvent) = view.widget.dragLeave()

    /**
     * Passes the text of a drop to the page, if the page accepts the drag; else the drag leaves.
     */
    override fun onDrop(event: DragAndDropEvent): Boolean {
        if (operation == DragOperation.DRAG_OPERATION_NONE) {
            view.widget.dragLeave()
            return false
        }
        val transferable = event.awtTransferable
        val data = DropData.newBuilder()
        if (transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) {
            data.plainText = transferable.getTransferData(DataFlavor.stringFlavor) as String
        }
        val (location, locationOnScreen) = locations()
        view.widget.drop(data.build(), location, locationOnScreen)
        return true
    }

    private fun subscribe() {
        subscriptions = listOf(
            view.widget.on(DragStarted::class.java) { event ->
                SwingUtilities.invokeLater {
                    if (isAttached) {
                        dragStarted = event
                        source.requestDragAndDropTransfer(Offset.Zero)
                    }
                }
            },
            view.widget.on(DragCursorUpdated::class.java) { event ->
                operation = event.dragOperation
            },
        )
    }

    private fun unsubscribe() {
        subscriptions.forEach(Subscription::unsubscribe)
        subscriptions = listOf()
    }

    /**
     * Starts a drag of Compose with the text and the image of the drag that the page started.
     */
    private fun DragAndDropStartTransferScope.startDrag() {
        val event = dragStarted ?: return
        val bitmap = event.dragImage1X
        val image = MemoryImage.imageOf(
            bitmap.size.width, bitmap.size.height, bitmap.pixels.toByteArray()
        )
        val offset = event.dragImageOffset
        startDragAndDropTransfer(
            DragAndDropTransferData(
                DragAndDropTransferable(StringSelection(event.dropData.plainText)),
                listOf(
                    DragAndDropTransferAction.Copy,
                    DragAndDropTransferAction.Move,
                    DragAndDropTransferAction.Link
                ),
                Offset(offset.x.toFloat(), offset.y.toFloat()),
                ::dragEnd
            ),
            Size(image.width.toFloat(), image.height.toFloat())
        ) { drawImage(image) }
    }

    /**
     * Tells the page that its drag ended, where the pointer is, with [action]: `null` if the drag
     * was not dropped.
     */
    private fun dragEnd(action: DragAndDropTransferAction?) {
        if (!isAttached) {
            return
        }
        val operation = when (action) {
            DragAndDropTransferAction.Copy -> DragOperation.DRAG_OPERATION_COPY
            DragAndDropTransferAction.Move -> DragOperation.DRAG_OPERATION_MOVE
            DragAndDropTransferAction.Link -> DragOperation.DRAG_OPERATION_LINK
            else -> DragOperation.DRAG_OPERATION_NONE
        }
        val (location, locationOnScreen) = locations()
        view.widget.dragEnd(location, locationOnScreen, operation)
    }

    /**
     * Returns the location of the pointer in the view and on the screen, in view pixels.
     */
    private fun locations(): Pair<Point, Point> {
        val pointer = MouseInfo.getPointerInfo().location
        val view = requireLayoutCoordinates().positionOnScreen() / requireDensity().density
        val location = Point.of(pointer.x - view.x.roundToInt(), pointer.y - view.y.roundToInt())
        return location to Point.of(pointer.x, pointer.y)
    }

    private companion object {
        const val TEXT = "text/plain"
        const val ALL_OPERATIONS = DragOperation.DRAG_OPERATION_COPY_VALUE or
                DragOperation.DRAG_OPERATION_MOVE_VALUE or DragOperation.DRAG_OPERATION_LINK_VALUE
    }
}
