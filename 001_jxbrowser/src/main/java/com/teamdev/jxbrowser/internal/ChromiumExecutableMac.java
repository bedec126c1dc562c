package com.teamdev.jxbrowser.internal;

import java.nio.file.Path;

/**
 * The Chromium executable on macOS: the binary inside the {@code <name>.app} bundle in the
 * Chromium directory.
 */
final class ChromiumExecutableMac extends ChromiumExecutable {

    ChromiumExecutableMac(Path chromiumDir, String name, Branding branding) {
        super(chromiumDir, name, branding);
    }

    @Override
    public Path path() {
        return chromiumDir.resolve(name() + ".app").resolve("Contents").resolve("MacOS").resolve(name());
    }
}
