/*
 * Tests that a browser shown in a PopupWindow draws its page, and that closing any one of the
 * composition, the window or the browser closes the others. Setup makes an off-screen engine and a
 * browser, and builds the PopupWindowState on the AWT thread. It then runs a Compose application
 * on a thread of its own, which shows PopupWindow while `composed` is true and exits once it turns
 * false. Setup returns when a screen capture of the content pane shows the page, and teardown ends
 * the composition before it closes the engine.
 */
package com.teamdev.jxbrowser.view.compose.popup

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.window.application
import com.teamdev.jxbrowser.browser.Browser
import com.teamdev.jxbrowser.engine.Engine
import com.teamdev.jxbrowser.engine.EngineOptions
import com.teamdev.jxbrowser.engine.RenderingMode
import com.teamdev.jxbrowser.view.compose.onUiThread
import com.teamdev.jxbrowser.view.compose.waitUntil
import java.awt.Container
import java.awt.Rectangle
import java.awt.Robot
import java.awt.event.InputEvent
import java.nio.file.Path
import javax.swing.JButton
import javax.swing.JRootPane
import kotlin.concurrent.thread
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

/**
 * A browser in a [PopupWindow], against the stand-in engine, which draws each page as black text
 * on white. There is no window manager under Xvfb, so Swing draws the window's title bar.
 */
class PopupWindowTest {

    /**
     * JUnit makes a new temporary directory for each test; the engine gets it as its Chromium
     * directory.
     */
    @TempDir
    lateinit var chromiumDir: Path

    @TempDir
    lateinit var userDataDir: Path

    private lateinit var engine: Engine
    private lateinit var browser: Browser
    private lateinit var state: PopupWindowState
    private lateinit var app: Thread
    /**
     * The composition reads this state, so setting it to false recomposes into exitApplication(),
     * and application() then returns on the app thread.
     */
    private val composed = mutableStateOf(true)
    /**
     * Written on the app thread; reading it after app.join() makes that write visible to the test
     * thread.
     */
    private var failure: Throwable? = null

    @BeforeEach
    fun showPopup() {
        engine = Engine.newInstance(
            EngineOptions.newBuilder(RenderingMode.OFF_SCREEN)
                .chromiumDir(chromiumDir)
                .userDataDir(userDataDir)
                .build()
        )
        browser = engine.newBrowser()
        browser.navigation().loadUrl("data:text/html,<p>Hello from the page</p>")
        // The window is a Swing component, so it is made and set up on the AWT thread. With the
        // FRAME decoration style, Swing's look and feel paints the title bar inside the root pane,
        // so the close button is a JButton that closeButton can find.
        state = onUiThread {
            PopupWindowState(browser).apply {
                window.isUndecorated = true
                window.rootPane.windowDecorationStyle = JRootPane.FRAME
                window.setSize(400, 300)
            }
        }
        // application() blocks until the composition exits, so it runs on its own thread;
        // exitProcessOnExit = false keeps the JVM and the test runner alive when it returns.
        app = thread {
            failure = runCatching {
                application(exitProcessOnExit = false) {
                    if (composed.value) PopupWindow(state) else exitApplication()
                }
            }.exceptionOrNull()
        }
        // If the page does not show within 20 seconds, setup fails and the test does not run.
        waitUntil("the page in the window") { showsPage(state) }
    }

    @AfterEach
    fun closeEngine() {
        // Ends the composition in case the test left it running; the join waits 10 seconds at
        // most, and the engine closes either way.
        composed.value = false
        app.join(10_000)
        engine.close()
    }

    @Test
    fun showsThePageAndClosesWithTheComposition() {
        composed.value = false
        app.join(10_000)

        // The thread must be gone within the 10-second join, or the composition did not exit.
        assertFalse(app.isAlive, "The application ended.")
        // An exception thrown inside application() fails the test here, on the test thread.
        failure?.let { throw it }
        assertTrue(browser.isClosed, "The browser is closed.")
        assertFalse(onUiThread { state.window.isDisplayable }, "The window is disposed.")
    }

    @Test
    fun closesTheBrowserWithTheCloseButton() {
        // The search runs on the AWT thread; `!!` fails the test if the title bar has no button
        // named "Close".
        val button = onUiThread { closeButton(state.window.rootPane)!! }
        // The button's centre on the screen: for a 20×16 button at (300, 40) this is (310, 48).
        val center = onUiThread {
            button.locationOnScreen.apply { translate(button.width / 2, button.height / 2) }
        }
        // A real click goes through the system's event queue, so the title bar's own handler
        // closes the window; autoDelay puts 20 ms after each robot event.
        Robot().apply {
            autoDelay = 20
            mouseMove(center.x, center.y)
            mousePress(InputEvent.BUTTON1_DOWN_MASK)
            mouseRelease(InputEvent.BUTTON1_DOWN_MASK)
        }

        // Closing the window this way must close the browser as well, and then dispose the window.
        waitUntil("the browser to close") { browser.isClosed }
        assertFalse(onUiThread { state.window.isDisplayable }, "The window is disposed.")
    }

    @Test
    fun closesTheWindowWithTheBrowser() {
        // The reverse direction: the window is polled on the AWT thread until closing the browser
        // has disposed it.
        browser.close()

        waitUntil("the window to close") { !onUiThread { state.window.isDisplayable } }
    }

    /**
     * Returns the button of the title bar that closes the window, if [container] holds it.
     */
    private fun closeButton(container: Container): JButton? =
        container.components.firstNotNullOfOrNull { component ->
            if (component is JButton && component.accessibleContext.accessibleName == "Close") {
                // A depth-first search: a matching button is returned at once, and otherwise each
                // child container is searched in turn, giving the first non-null result.
                component
            } else {
                (component as? Container)?.let(::closeButton)
            }
        }

    /**
     * Tells whether the window's content on the screen is the page: its first line has dark text,
     * and below it the page is white.
     */
    private fun showsPage(state: PopupWindowState): Boolean {
        // Read on the AWT thread; null while the content pane is not on the screen yet.
        val bounds = onUiThread {
            val content = state.window.contentPane
            if (content.isShowing) Rectangle(content.locationOnScreen, content.size) else null
        }
        // The pane must be taller than the first line to have rows below it to check: a height of
        // 32 gives false.
        if (bounds == null || bounds.height <= FIRST_LINE_BOTTOM) {
            return false
        }
        // The capture holds the pixels on the screen, so this checks what was really painted, not
        // what the component holds.
        val image = Robot().createScreenCapture(bounds)
        var darkInFirstLine = 0
        for (y in 0 until image.height) {
            for (x in 0 until image.width) {
                // Alpha is masked off, so only RGB is compared.
                val rgb = image.getRGB(x, y) and 0xFFFFFF
                if (y < FIRST_LINE_BOTTOM) {
                    // A pixel is dark when each of its three channels is below 64, e.g. 0x303030.
                    if (rgb shr 16 < 64 && rgb shr 8 and 0xFF < 64 && rgb and 0xFF < 64) {
                        darkInFirstLine++
                    }
                } else if (rgb != 0xFFFFFF) {
                    // Any pixel below the first line that is not pure white rejects the capture,
                    // such as one from a frame still being drawn.
                    return false
                }
            }
        }
        // True when rows 0 to 31 hold at least one dark pixel and everything below them is white.
        return darkInFirstLine > 0
    }

    private companion object {
        /**
         * The stand-in engine draws the first line of a page from y 8 to 32.
         */
        const val FIRST_LINE_BOTTOM = 32
    }
}
