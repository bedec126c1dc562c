package com.teamdev.jxbrowser.internal;

import com.teamdev.jxbrowser.engine.EngineOptions;

import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

/**
 * A Chromium process running on Linux, which needs no switches of its own.
 */
final class ChromiumProcessLinux extends ChromiumProcess {

    ChromiumProcessLinux(int port, Path chromiumDir) {
        super(port, chromiumDir);
    }

    /**
     * Empty: on Linux the engine keeps crash dumps where it chooses.
     */
    @Override
    protected Optional<String> defaultCrashDumpDir() {
        return Optional.empty();
    }

    @Override
    protected Collection<String> platformCommandLineArgs(EngineOptions engineOptions) {
        return List.of();
    }
}
