/*
 * Shows a popup's browser in a Swing window taken from the given state, with drag-and-drop options
 * read from that state, and calls its close method when the content leaves composition.
 */
package com.teamdev.jxbrowser.view.compose.popup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.awt.ComposeWindow
import androidx.compose.ui.awt.SwingWindow
import androidx.compose.ui.platform.testTag
import com.teamdev.jxbrowser.view.compose.BrowserView

/**
 * Opens a new browser popup window.
 */
@Composable
public fun PopupWindow(state: PopupWindowState) {
    // The window comes from the state and is disposed when this composable leaves composition.
    SwingWindow(
        create = { state.window },
        dispose = ComposeWindow::dispose,
        content = {
            BrowserView(
                state.browser,
                Modifier.testTag("popupBrowser"),
                state.dragAndDropOptions.value
            )
            DisposableEffect(Unit) {
                // Keyed on Unit, so the effect is set up once and its dispose step runs only when
                // the content leaves composition.
                onDispose { state.close() }
            }
        }
    )
}
