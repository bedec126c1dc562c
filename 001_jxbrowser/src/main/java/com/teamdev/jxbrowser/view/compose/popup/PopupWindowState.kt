package com.teamdev.jxbrowser.view.compose.popup

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.awt.ComposeWindow
import com.teamdev.jxbrowser.browser.Browser
import com.teamdev.jxbrowser.browser.event.BrowserClosing
import com.teamdev.jxbrowser.view.compose.DragAndDropOptions
import java.awt.event.WindowAdapter
import java.awt.event.WindowEvent
import javax.swing.SwingUtilities

/**
 * The state of a [PopupWindow]: the popup's browser and the window that shows it. Closing the
 * window, or the browser, closes both.
 *
 * Create it on the UI thread, while the browser is open.
 *
 * @param browser the browser of the popup
 * @param window the window that shows the browser; [PopupWindow] opens it
 * @param dragAndDropOptions the drag and drop of the browser
 */
public class PopupWindowState(
    public val browser: Browser,
    public val window: ComposeWindow = ComposeWindow(),
    public val dragAndDropOptions: State<DragAndDropOptions> = mutableStateOf(DragAndDropOptions()),
) {

    private var closed = false

    init {
        window.addWindowListener(object : WindowAdapter() {
            override fun windowClosing(event: WindowEvent) = close()
        })
        browser.on(BrowserClosing::class.java) { SwingUtilities.invokeLater(::close) }
    }

    /**
     * Closes the popup's browser and its window.
     *
     * [PopupWindow] calls it when it leaves the composition.
     */
    public fun close() {
        if (closed) {
            return
        }
        closed = true
        browser.close()
        // A window that PopupWindow is disposing is no longer displayable, and a ComposeWindow
        // must not be disposed twice.
        if (window.isDisplayable) {
            window.dispose()
        }
    }
}
