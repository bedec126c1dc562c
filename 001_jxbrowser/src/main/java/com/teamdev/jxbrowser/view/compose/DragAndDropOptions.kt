package com.teamdev.jxbrowser.view.compose

/**
 * The drag and drop of a [BrowserView].
 *
 * @param isEnabled whether the page starts drags and accepts drops
 */
public class DragAndDropOptions(public val isEnabled: Boolean = true)
