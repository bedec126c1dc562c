/*
 * Turns Meta-key shortcuts into editor commands. When Meta is held and the key has a mapped
 * command, it finds the render process for its web view and runs the command's text there; any
 * other press does nothing.
 */
package com.teamdev.jxbrowser.chromium.internal;

import com.teamdev.jxbrowser.chromium.EditorCommand;

import java.awt.event.KeyEvent;

public class MacShortcutSupport {

    private final WebView webView;

    public MacShortcutSupport(WebView webView) {
        this.webView = webView;
    }

    public void handleKeyPress(KeyEvent event) {
        if (event.isMetaDown()) {
            final EditorCommand command = MacShortcutsCommandFactory.create(event.getKeyCode());
            if (command == null) {
                return;
            }
            final RenderProcess renderProcess = WebViewManager.INSTANCE.getRenderProcess(webView);
            renderProcess.executeCommand(-2, command.getCommandText(), null);
        }
    }
}
