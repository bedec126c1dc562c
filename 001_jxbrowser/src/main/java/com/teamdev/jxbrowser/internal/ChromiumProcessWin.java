/*
 * Supplies the Windows-specific parts of launching the Chromium process. It builds a default
 * crash-dump directory under the user's local application data and adds the command-line switches
 * that only Windows needs. The base class calls both as hooks, and the constructor just passes on
 * the port and the Chromium directory.
 */
package com.teamdev.jxbrowser.internal;

import com.teamdev.jxbrowser.VersionInfo;
import com.teamdev.jxbrowser.engine.EngineOptions;
import com.teamdev.jxbrowser.os.Environment;

import java.nio.file.Path;
import java.util.Collection;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A Chromium process running on Windows.
 */
public final class ChromiumProcessWin extends ChromiumProcess {

    ChromiumProcessWin(int port, Path chromiumDir) {
        super(port, chromiumDir);
    }

    @Override
    protected Optional<String> defaultCrashDumpDir() {
        // The lambda below cannot assign a local variable, so this holder is used instead. It
        // stays null when no local app-data directory is known, and the method then returns an
        // empty Optional.
        AtomicReference<String> defaultDir = new AtomicReference<>();
        Environment.win32UserAppDataLocalDir().ifPresent(appDataDir -> {
            Path result = appDataDir
                    .resolve("JxBrowser")
                    .resolve(VersionInfo.version())
                    .resolve("CrashReports");
            defaultDir.set(result.toAbsolutePath().toString());
        });
        return Optional.ofNullable(defaultDir.get());
    }

    @Override
    protected Collection<String> platformCommandLineArgs(EngineOptions engineOptions) {
        ChromiumSwitches switches = new ChromiumSwitches();
        // Passes the DPI awareness of the current process to Chromium. Engine options are not read
        // here, so this is the same for every engine.
        switches.add(ChromiumSwitchNames.DPI_AWARENESS, ToolkitLibrary.currentProcessDpiAwareness());
        return switches.toList();
    }
}
