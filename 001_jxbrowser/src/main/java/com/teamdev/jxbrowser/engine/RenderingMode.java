package com.teamdev.jxbrowser.engine;

/**
 * How the engine shows a browser's content in a view.
 */
public enum RenderingMode {

    /**
     * The engine draws the content into memory, and the view paints it.
     */
    OFF_SCREEN,

    /**
     * The engine draws the content into a native window embedded in the view.
     */
    HARDWARE_ACCELERATED
}
