package com.teamdev.jxbrowser.view.compose.popup

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.window.application
import com.teamdev.jxbrowser.engine.Engine
import com.teamdev.jxbrowser.engine.EngineOptions
import com.teamdev.jxbrowser.engine.RenderingMode
import java.awt.Rectangle
import java.awt.Robot
import java.nio.file.Path
import javax.swing.SwingUtilities
import kotlin.concurrent.thread
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

/**
 * A browser in a [PopupWindow], against the stand-in engine, which draws each page as black text
 * on white.
 */
class PopupWindowTest {

    @Test
    fun showsThePageAndClosesWithTheComposition(
        @TempDir chromiumDir: Path,
        @TempDir userDataDir: Path
    ) {
        val engine = Engine.newInstance(
            EngineOptions.newBuilder(RenderingMode.OFF_SCREEN)
                .chromiumDir(chromiumDir)
                .userDataDir(userDataDir)
                .build()
        )
        try {
            val browser = engine.newBrowser()
            browser.navigation().loadUrl("data:text/html,<p>Hello from the page</p>")
            val state = onUiThread { PopupWindowState(browser).apply { window.setSize(400, 300) } }
            val composed = mutableStateOf(true)
            var failure: Throwable? = null
            val app = thread {
                failure = runCatching {
                    application(exitProcessOnExit = false) {
                        if (composed.value) PopupWindow(state) else exitApplication()
                    }
                }.exceptionOrNull()
            }

            waitUntil("the page in the window") { showsPage(state) }

            composed.value = false
            app.join(10_000)
            assertFalse(app.isAlive, "The application ended.")
            failure?.let { throw it }
            assertTrue(browser.isClosed, "The browser is closed.")
            assertFalse(onUiThread { state.window.isDisplayable }, "The window is disposed.")
        } finally {
            engine.close()
        }
    }

    /**
     * Tells whether the window's content on the screen is the page: its first line has dark text,
     * and below it the page is white.
     */
    private fun showsPage(state: PopupWindowState): Boolean {
        val bounds = onUiThread {
            val content = state.window.contentPane
            if (content.isShowing) Rectangle(content.locationOnScreen, content.size) else null
        }
        if (bounds == null || bounds.height <= FIRST_LINE_BOTTOM) {
            return false
        }
        val image = Robot().createScreenCapture(bounds)
        var darkInFirstLine = 0
        for (y in 0 until image.height) {
            for (x in 0 until image.width) {
                val rgb = image.getRGB(x, y) and 0xFFFFFF
                if (y < FIRST_LINE_BOTTOM) {
                    if (rgb shr 16 < 64 && rgb shr 8 and 0xFF < 64 && rgb and 0xFF < 64) {
                        darkInFirstLine++
                    }
                } else if (rgb != 0xFFFFFF) {
                    return false
                }
            }
        }
        return darkInFirstLine > 0
    }

    private fun <T> onUiThread(action: () -> T): T {
        var result: Result<T>? = null
        SwingUtilities.invokeAndWait { result = runCatching(action) }
        return result!!.getOrThrow()
    }

    private fun waitUntil(what: String, condition: () -> Boolean) {
        val deadline = System.nanoTime() + 20_000_000_000L
        while (!condition()) {
            check(System.nanoTime() < deadline) { "Timed out waiting for $what." }
            Thread.sleep(100)
        }
    }

    private companion object {
        /**
         * The stand-in engine draws the first line of a page from y 8 to 32.
         */
        const val FIRST_LINE_BOTTOM = 32
    }
}
