package com.teamdev.jxbrowser.internal;

import java.nio.file.Path;

/**
 * The Chromium executable on Windows: {@code <name>.exe} in the Chromium directory.
 */
final class ChromiumExecutableWin extends ChromiumExecutable {

    ChromiumExecutableWin(Path chromiumDir, String name, Branding branding) {
        super(chromiumDir, name, branding);
    }

    @Override
    public Path path() {
        return chromiumDir.resolve(name() + ".exe");
    }
}
