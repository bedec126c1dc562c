package com.teamdev.jxbrowser.browser;

import com.teamdev.jxbrowser.engine.RenderingMode;

/**
 * Thrown when a feature does not work in the rendering mode of the engine.
 */
public final class UnsupportedRenderingModeException extends IllegalStateException {

    private static final long serialVersionUID = 1L;

    public UnsupportedRenderingModeException(RenderingMode renderingMode) {
        super("This is not supported in the " + renderingMode + " rendering mode.");
    }
}
