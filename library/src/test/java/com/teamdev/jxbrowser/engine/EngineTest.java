/*
 * Each test starts a new off-screen engine in startEngine, using the class-wide Chromium directory
 * and its own user data directory, and closes it in closeEngine. The tests check four things: a
 * page load, the BrowserClosing event, the end of the engine's child processes on close, and
 * ObjectClosedException from closed objects. Page loads are checked by polling the engine's log
 * file through readLines, which tolerates a log that does not exist yet.
 */
package com.teamdev.jxbrowser.engine;

import com.teamdev.jxbrowser.ObjectClosedException;
import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.browser.event.BrowserClosing;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Starts an engine from the binaries jar on the test classpath.
 */
class EngineTest {

    /**
     * Shared by the tests, so the binaries are extracted once.
     */
    @TempDir
    static Path chromiumDir;

    @TempDir
    Path userDataDir;

    private Engine engine;

    @BeforeEach
    void startEngine() {
        // A new engine per test lets tests close it themselves without affecting the next test.
        engine = Engine.newInstance(EngineOptions.newBuilder(RenderingMode.OFF_SCREEN)
                                                 .chromiumDir(chromiumDir)
                                                 .userDataDir(userDataDir)
                                                 .build());
    }

    @AfterEach
    void closeEngine() {
        engine.close();
    }

    @Test
    void loadsAPage() throws Exception {
        Browser browser = engine.newBrowser();
        String url = "data:text/html,Hello";

        browser.navigation().loadUrl(url);

        // The engine writes a line per loaded page: URL, byte count and first text line.
        Path log = userDataDir.resolve("engine.log");
        // For this URL the body "Hello" is 5 bytes and its first text line is Hello, so the line
        // is "loaded data:text/html,Hello 5 Hello".
        String expected = "loaded " + url + " 5 Hello";
        // Polls every 50 ms for up to 10 s and stops as soon as the line appears.
        long deadline = System.nanoTime() + SECONDS.toNanos(10);
        while (!readLines(log).contains(expected) && System.nanoTime() < deadline) {
            Thread.sleep(50);
        }
        // Rechecks after the loop so a timeout fails here; the message supplier reads the log only
        // on failure.
        assertTrue(readLines(log).contains(expected), () -> "The log: " + readLines(log));
    }

    @Test
    void sendsBrowserClosingWhenTheBrowserCloses() throws Exception {
        Browser browser = engine.newBrowser();
        CountDownLatch closing = new CountDownLatch(1);
        // The listener is added before close() so the event cannot come before anyone listens.
        browser.on(BrowserClosing.class, event -> closing.countDown());

        browser.close();

        assertTrue(closing.await(10, SECONDS));
        assertTrue(browser.isClosed());
    }

    @Test
    void endsTheProcessWhenTheEngineCloses() {
        // Snapshots the JVM's descendant processes while the engine runs; the non-empty check
        // keeps the later liveness check from passing vacuously.
        List<ProcessHandle> processes =
                ProcessHandle.current().descendants().collect(Collectors.toList());
        assertFalse(processes.isEmpty());

        engine.close();

        assertTrue(engine.isClosed());
        // The check runs right after close() returns, so it passes only if the processes have
        // already exited by then.
        processes.forEach(process -> assertFalse(process.isAlive(), process::toString));
    }

    @Test
    void closedBrowsersAndEnginesThrowObjectClosedException() {
        Browser closedBrowser = engine.newBrowser();
        // This second browser stays open so that closing the engine is what makes it throw.
        Browser browser = engine.newBrowser();

        closedBrowser.close();
        assertThrows(ObjectClosedException.class, () -> closedBrowser.navigation().loadUrl("data:,"));

        engine.close();
        assertThrows(ObjectClosedException.class, () -> browser.navigation().loadUrl("data:,"));
        assertThrows(ObjectClosedException.class, engine::newBrowser);
        assertThrows(ObjectClosedException.class, () -> engine.taskManager().show());
    }

    /**
     * A missing file reads as an empty list, so polling before the engine creates its log does not
     * fail; IOException is wrapped unchecked so this can be called inside lambdas.
     */
    private static List<String> readLines(Path file) {
        try {
            return Files.exists(file) ? Files.readAllLines(file) : List.of();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
