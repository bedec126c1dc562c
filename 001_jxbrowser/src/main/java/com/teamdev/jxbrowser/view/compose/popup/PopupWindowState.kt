package com.teamdev.jxbrowser.view.compose.popup

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.awt.ComposeWindow
import com.teamdev.jxbrowser.browser.Browser
import com.teamdev.jxbrowser.view.compose.DragAndDropOptions

/**
 * The state of a [PopupWindow]: the popup's browser and the window that shows it.
 */
public class PopupWindowState(
    public val browser: Browser,
    public val window: ComposeWindow = ComposeWindow(),
    public val dragAndDropOptions: State<DragAndDropOptions> = mutableStateOf(DragAndDropOptions()),
) {

    /**
     * Closes the popup's browser and its window.
     */
    public fun close() {
        browser.close()
        window.dispose()
    }
}
