package com.teamdev.jxbrowser.engine;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The engine's log in a user data directory: one line per page it loaded, and other lines such as
 * {@code task-manager shown}.
 */
public final class EngineLog {

    private final Path file;

    public EngineLog(Path userDataDir) {
        this.file = userDataDir.resolve("engine.log");
    }

    /**
     * Waits up to 10 seconds for {@code line} to appear.
     */
    public void assertContains(String line) throws InterruptedException {
        long deadline = System.nanoTime() + SECONDS.toNanos(10);
        while (!lines().contains(line) && System.nanoTime() < deadline) {
            Thread.sleep(50);
        }
        assertTrue(lines().contains(line), () -> "No line \"" + line + "\" in " + lines());
    }

    public List<String> lines() {
        try {
            return Files.exists(file) ? Files.readAllLines(file) : List.of();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
