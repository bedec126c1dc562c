/*
 * Creates an off-screen rendering engine and a browser, loads an inline HTML page, and shows the
 * browser in a window from a Compose application. The popup window state is built once and set up
 * with a title, a size and a close listener that ends the application. Since exitProcessOnExit is
 * false, application returns when the application ends, and the engine is closed only after that.
 */
package com.teamdev.jxbrowser.examples.compose

import androidx.compose.runtime.remember
import androidx.compose.ui.window.application
import com.teamdev.jxbrowser.engine.Engine
import com.teamdev.jxbrowser.engine.EngineOptions
import com.teamdev.jxbrowser.engine.RenderingMode
import com.teamdev.jxbrowser.view.compose.popup.PopupWindow
import com.teamdev.jxbrowser.view.compose.popup.PopupWindowState
import java.awt.event.WindowAdapter
import java.awt.event.WindowEvent
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

private const val PAGE = "<h1>Compose example</h1>" +
        "<p>This page is drawn off-screen by the engine and shown in a Compose window.</p>" +
        "<p>Type to add text to the page.</p>" +
        "<select><option>First choice</option><option>Second choice</option></select>" +
        "<a href='data:text/html,<p>Another page</p>'>A link to another page</a>"

/**
 * Shows a small page in a Compose window through [PopupWindow]. Closing the window closes the
 * browser, then the engine.
 */
fun main() {
    val engine = Engine.newInstance(EngineOptions.newBuilder(RenderingMode.OFF_SCREEN).build())
    val browser = engine.newBrowser()
    browser.navigation().loadUrl(
        "data:text/html," + URLEncoder.encode(PAGE, StandardCharsets.UTF_8).replace("+", "%20")
    )
    application(exitProcessOnExit = false) {
        // remember keeps one state across recompositions, so the window is configured and the
        // listener added only once.
        val state = remember {
            PopupWindowState(browser).apply {
                window.title = "Compose example"
                window.setSize(640, 400)
                window.addWindowListener(object : WindowAdapter() {
                    // Closing the window ends the application, which leaves the composition.
                    override fun windowClosing(event: WindowEvent) = exitApplication()
                })
            }
        }
        // Leaving the composition closes the state: the browser and its window.
        PopupWindow(state)
    }
    // Reached only after application returns.
    engine.close()
}
