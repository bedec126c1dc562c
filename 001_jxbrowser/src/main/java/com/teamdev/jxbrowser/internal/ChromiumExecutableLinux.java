package com.teamdev.jxbrowser.internal;

import java.nio.file.Path;

/**
 * The Chromium executable on Linux: a file of that name in the Chromium directory.
 */
final class ChromiumExecutableLinux extends ChromiumExecutable {

    ChromiumExecutableLinux(Path chromiumDir, String name, Branding branding) {
        super(chromiumDir, name, branding);
    }

    @Override
    public Path path() {
        return chromiumDir.resolve(name());
    }
}
