package com.teamdev.jxbrowser.view.javafx;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeoutException;
import java.util.function.BooleanSupplier;

import javafx.application.Platform;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.fail;

/**
 * The JavaFX application thread for tests: the toolkit starts once per JVM, and a test runs its
 * JavaFX work there and waits for it.
 */
public final class FxThread {

    private static boolean started;

    private FxThread() {
    }

    /**
     * Starts the JavaFX toolkit unless it runs already. It keeps running when its last window
     * closes.
     */
    public static synchronized void start() {
        if (started) {
            return;
        }
        // Software rendering: the same pixels on every machine, with or without OpenGL.
        System.setProperty("prism.order", "sw");
        CountDownLatch latch = new CountDownLatch(1);
        Platform.startup(latch::countDown);
        Platform.setImplicitExit(false);
        try {
            if (!latch.await(10, SECONDS)) {
                fail("The JavaFX toolkit did not start");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            fail(e);
        }
        started = true;
    }

    /**
     * Runs {@code task} on the JavaFX thread and returns its result, waiting 10 seconds at most.
     */
    public static <T> T call(Callable<T> task) {
        FutureTask<T> future = new FutureTask<>(task);
        Platform.runLater(future);
        try {
            return future.get(10, SECONDS);
        } catch (ExecutionException e) {
            throw new IllegalStateException(e.getCause());
        } catch (InterruptedException | TimeoutException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs {@code task} on the JavaFX thread and waits for it.
     */
    public static void run(Runnable task) {
        call(() -> {
            task.run();
            return null;
        });
    }

    /**
     * Waits up to 10 seconds for {@code condition}, checked on the JavaFX thread.
     */
    public static void waitUntil(BooleanSupplier condition, String what) {
        long deadline = System.nanoTime() + SECONDS.toNanos(10);
        while (!call(condition::getAsBoolean)) {
            if (System.nanoTime() > deadline) {
                fail("Timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                fail(e);
            }
        }
    }
}
