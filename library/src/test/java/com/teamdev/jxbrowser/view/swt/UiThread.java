package com.teamdev.jxbrowser.view.swt;

import java.util.function.BooleanSupplier;

import org.eclipse.swt.widgets.Display;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.fail;

/**
 * SWT on the test thread: a test creates its {@link Display} there, and runs the display's events
 * while it waits.
 */
public final class UiThread {

    private UiThread() {
    }

    /**
     * Runs the events of {@code display} until {@code condition} holds, for 10 seconds at most.
     */
    public static void pumpUntil(Display display, BooleanSupplier condition, String what) {
        long deadline = System.nanoTime() + SECONDS.toNanos(10);
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > deadline) {
                fail("Timed out waiting for " + what);
            }
            if (!display.readAndDispatch()) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    fail(e);
                }
            }
        }
    }
}
