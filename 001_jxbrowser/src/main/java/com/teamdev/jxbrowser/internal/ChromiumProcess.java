package com.teamdev.jxbrowser.internal;

import com.teamdev.jxbrowser.engine.EngineOptions;
import com.teamdev.jxbrowser.net.Scheme;

import java.io.IOException;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import static com.teamdev.jxbrowser.os.Environment.isLinux;
import static com.teamdev.jxbrowser.os.Environment.isWindows;

/**
 * The Chromium process of one engine. It is told the port of the engine's loopback server
 * socket, to which it connects. Subclasses add what their operating system needs.
 */
public abstract class ChromiumProcess {

    /**
     * The file in the user data directory that receives the process's standard output and error.
     */
    public static final String LOG_FILE_NAME = "engine.log";

    private final int port;
    private final Path chromiumDir;
    private Process process;

    ChromiumProcess(int port, Path chromiumDir) {
        this.port = port;
        this.chromiumDir = chromiumDir;
    }

    /**
     * Creates the process of the current operating system; it is not started yet.
     */
    public static ChromiumProcess forCurrentPlatform(int port, Path chromiumDir) {
        if (isLinux()) {
            return new ChromiumProcessLinux(port, chromiumDir);
        }
        if (isWindows()) {
            return new ChromiumProcessWin(port, chromiumDir);
        }
        throw new IllegalStateException("Unsupported operating system.");
    }

    /**
     * The directory for crash dumps when the options name none.
     */
    protected abstract Optional<String> defaultCrashDumpDir();

    /**
     * The switches that only this operating system passes.
     */
    protected abstract Collection<String> platformCommandLineArgs(EngineOptions engineOptions);

    /**
     * Launches the Chromium executable of the Chromium directory, which must exist.
     *
     * @param userDataDir an existing directory for the engine's data and its log
     */
    public void start(EngineOptions engineOptions, Path userDataDir) throws IOException {
        ChromiumSwitches switches = new ChromiumSwitches();
        switches.add(ChromiumSwitchNames.PORT, port);
        switches.add(ChromiumSwitchNames.USER_DATA_DIR, userDataDir.toAbsolutePath());
        defaultCrashDumpDir().ifPresent(dir -> switches.add(ChromiumSwitchNames.CRASH_DUMP_DIR, dir));
        if (!engineOptions.schemes().isEmpty()) {
            // The engine passes the requests of these schemes to the library.
            switches.add(ChromiumSwitchNames.SCHEMES, engineOptions.schemes().keySet().stream()
                                                                   .map(Scheme::name)
                                                                   .sorted()
                                                                   .collect(Collectors.joining(",")));
        }

        List<String> command = new ArrayList<>();
        command.add(ChromiumExecutable.from(chromiumDir).path().toString());
        command.addAll(switches.toList());
        command.addAll(platformCommandLineArgs(engineOptions));
        process = new ProcessBuilder(command)
                .directory(chromiumDir.toFile())
                .redirectErrorStream(true)
                .redirectOutput(userDataDir.resolve(LOG_FILE_NAME).toFile())
                .start();
    }

    public boolean isAlive() {
        return process.isAlive();
    }

    /**
     * Waits for the process to end, at most for the given time.
     *
     * @return {@code true} if it has ended
     */
    public boolean waitFor(Duration timeout) throws InterruptedException {
        return process.waitFor(timeout.toMillis(), TimeUnit.MILLISECONDS);
    }

    /**
     * Kills the process and every process it started.
     */
    public void destroy() {
        process.descendants().forEach(ProcessHandle::destroyForcibly);
        process.destroyForcibly();
    }
}
