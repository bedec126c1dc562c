package com.teamdev.jxbrowser.view.compose

import androidx.compose.ui.awt.ComposeWindow
import com.teamdev.jxbrowser.browser.Browser
import com.teamdev.jxbrowser.browser.internal.BrowserImpl
import com.teamdev.jxbrowser.engine.Engine
import com.teamdev.jxbrowser.engine.EngineLog
import com.teamdev.jxbrowser.engine.EngineOptions
import com.teamdev.jxbrowser.engine.RenderingMode
import java.awt.MouseInfo
import java.awt.Point
import java.awt.Rectangle
import java.awt.Robot
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.StringSelection
import java.awt.event.InputEvent
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import java.nio.file.Path
import java.util.concurrent.atomic.AtomicReference
import javax.swing.JComponent
import javax.swing.JFrame
import javax.swing.JLabel
import javax.swing.TransferHandler
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

/**
 * A browser in a Compose window at the top left of the screen, against the stand-in engine, which
 * draws each page as black text lines on white, one every 24 pixels from (8, 8). The input is real:
 * an X robot's.
 */
class BrowserViewTest {

    private val robot = Robot().apply { autoDelay = 20 }
    private lateinit var browser: Browser
    private lateinit var window: ComposeWindow

    @BeforeEach
    fun openWindow() {
        browser = engine.newBrowser()
        window = onUiThread {
            ComposeWindow().apply {
                setContent { BrowserView(browser) }
                setBounds(0, 0, 400, 300)
                isVisible = true
            }
        }
    }

    @AfterEach
    fun closeWindow() {
        onUiThread { window.dispose() }
        browser.close()
    }

    @Test
    fun opensTheOptionsOfASelectAndShowsTheChoice() {
        load("<select><option>One</option><option>Two</option></select>")
        // The engine opens the options under the select, centred in the view.
        val options = Rectangle(150, 34, 100, 46)

        click(20, 20)
        waitUntil("the options") { showsText(options) }
        // The second option, two lines below the select.
        click(200, 70)

        log.assertContains("selected ${id()} Two")
        waitUntil("the options to go") { !showsText(options) }
    }

    @Test
    fun showsTheTitleAsATooltip() {
        load("<p title='A tip'>Hover here</p>")

        robot.mouseMove(onScreen(20, 20).x, onScreen(20, 20).y)
        robot.mouseMove(onScreen(24, 20).x, onScreen(24, 20).y)

        // Below the pointer, where the page is blank.
        waitUntil("the tooltip") { showsText(Rectangle(24, 36, 100, 40)) }
    }

    @Test
    fun dragsTextOutOfThePageAndDropsTextOnIt() {
        load("<p>Drag me</p>")
        val dropped = AtomicReference<String>()
        val label = onUiThread { dragAndDropLabel(dropped) }
        try {
            val target = onUiThread {
                label.locationOnScreen.apply { translate(label.width / 2, label.height / 2) }
            }
            val line = onScreen(20, 20)
            robot.mouseMove(line.x, line.y)
            robot.mousePress(InputEvent.BUTTON1_DOWN_MASK)
            robot.mouseMove(line.x + 5, line.y)
            log.assertContains("drag-started ${id()} Drag me")
            dropAt(target)
            waitUntil("the text of the line in the drop") { dropped.get() == "Drag me" }

            robot.mouseMove(target.x, target.y)
            robot.mousePress(InputEvent.BUTTON1_DOWN_MASK)
            dropAt(onScreen(100, 150))
            log.assertContains("dropped ${id()} Dragged text")
        } finally {
            onUiThread { (label.topLevelAncestor as JFrame).dispose() }
        }
    }

    /**
     * Loads [html] and waits for its first line to show.
     */
    private fun load(html: String) {
        browser.navigation().loadUrl("data:text/html,$html")
        waitUntil("the page") { showsText(Rectangle(8, 8, 60, 24)) }
    }

    private fun id() = (browser as BrowserImpl).id().value

    /**
     * Returns the point on the screen of ([x], [y]) in the view.
     */
    private fun onScreen(x: Int, y: Int): Point =
        onUiThread { window.contentPane.locationOnScreen.apply { translate(x, y) } }

    private fun click(x: Int, y: Int) {
        val point = onScreen(x, y)
        robot.mouseMove(point.x, point.y)
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK)
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK)
    }

    /**
     * Moves the held mouse to [target] in a few steps, and releases it there.
     */
    private fun dropAt(target: Point) {
        Thread.sleep(300)
        val start = MouseInfo.getPointerInfo().location
        for (step in 1..10) {
            robot.mouseMove(
                start.x + (target.x - start.x) * step / 10,
                start.y + (target.y - start.y) * step / 10
            )
        }
        Thread.sleep(300)
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK)
    }

    /**
     * Whether the view shows dark text in [area].
     */
    private fun showsText(area: Rectangle): Boolean {
        val origin = onScreen(area.x, area.y)
        val image = robot.createScreenCapture(Rectangle(origin, area.size))
        var dark = 0
        for (y in 0 until image.height) {
            for (x in 0 until image.width) {
                val rgb = image.getRGB(x, y)
                val sum = (rgb shr 16 and 0xFF) + (rgb shr 8 and 0xFF) + (rgb and 0xFF)
                dark += if (sum < 300) 1 else 0
            }
        }
        return dark > 10
    }

    /**
     * Shows a label in a window beside the view: a drag source of its text, and a drop target
     * that gives the text dropped on it to [dropped].
     */
    private fun dragAndDropLabel(dropped: AtomicReference<String>): JLabel {
        val label = JLabel("Dragged text")
        label.transferHandler = object : TransferHandler() {
            override fun getSourceActions(component: JComponent) = COPY

            override fun createTransferable(component: JComponent) = StringSelection(label.text)

            override fun canImport(support: TransferSupport) =
                support.isDataFlavorSupported(DataFlavor.stringFlavor)

            override fun importData(support: TransferSupport): Boolean {
                dropped.set(support.transferable.getTransferData(DataFlavor.stringFlavor) as String)
                return true
            }
        }
        label.addMouseListener(object : MouseAdapter() {
            override fun mousePressed(event: MouseEvent) =
                label.transferHandler.exportAsDrag(label, event, TransferHandler.COPY)
        })
        JFrame().apply {
            add(label)
            setBounds(450, 0, 200, 100)
            isVisible = true
        }
        return label
    }

    companion object {
        private lateinit var engine: Engine
        private lateinit var log: EngineLog

        @JvmStatic
        @BeforeAll
        fun startEngine(@TempDir chromiumDir: Path, @TempDir userDataDir: Path) {
            engine = Engine.newInstance(
                EngineOptions.newBuilder(RenderingMode.OFF_SCREEN)
                    .chromiumDir(chromiumDir)
                    .userDataDir(userDataDir)
                    .build()
            )
            log = EngineLog(userDataDir)
        }

        @JvmStatic
        @AfterAll
        fun closeEngine() {
            engine.close()
        }
    }
}
