package com.teamdev.jxbrowser.view.compose

/**
 * The drag and drop of a [BrowserView].
 *
 * @param isEnabled whether the page starts drags and accepts drops. A view given `false` disables
 *        them in its browser, for as long as the browser lives
 */
public class DragAndDropOptions(public val isEnabled: Boolean = true)
