package com.teamdev.jxbrowser.view.swt.callback;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;

import static java.util.concurrent.TimeUnit.SECONDS;

/**
 * Drives the native GTK dialogs and menus of a test through {@code xdotool}, from a thread of its
 * own: the UI thread is inside the dialog's loop meanwhile.
 */
final class Xdotool {

    private Xdotool() {
    }

    /**
     * The visible windows now, so that a window opened later is told apart.
     */
    static Set<String> windows() {
        return Set.copyOf(run("search", "--onlyvisible", "--name", ".*"));
    }

    /**
     * Waits, on another thread, for a window that is not among {@code before} and is at least
     * 100×100 (a dialog), then runs the xdotool {@code commands} in it, e.g.
     * {@code {"key", "Escape"}}. The future fails when no dialog opens in 10 seconds.
     */
    static CompletableFuture<Void> inNextDialog(Set<String> before, String[]... commands) {
        return CompletableFuture.runAsync(() -> {
            String dialog = awaitDialog(before);
            run("windowfocus", dialog);
            for (String[] command : commands) {
                run(command);
                pause();
            }
        });
    }

    /**
     * Waits, on another thread, for {@code shown}, e.g. a menu, then runs the xdotool
     * {@code commands}, e.g. {@code {"key", "Down", "Return"}}. The future fails when it is not
     * shown in 10 seconds.
     */
    static CompletableFuture<Void> once(BooleanSupplier shown, String[]... commands) {
        return CompletableFuture.runAsync(() -> {
            long deadline = System.nanoTime() + SECONDS.toNanos(10);
            while (!shown.getAsBoolean()) {
                if (System.nanoTime() > deadline) {
                    throw new IllegalStateException("Nothing was shown.");
                }
                pause();
            }
            for (String[] command : commands) {
                pause();
                run(command);
            }
        });
    }

    static String[] keys(String... keys) {
        String[] command = new String[keys.length + 1];
        command[0] = "key";
        System.arraycopy(keys, 0, command, 1, keys.length);
        return command;
    }

    static String[] type(String text) {
        return new String[] {"type", "--delay", "20", text};
    }

    private static String awaitDialog(Set<String> before) {
        long deadline = System.nanoTime() + SECONDS.toNanos(10);
        while (System.nanoTime() < deadline) {
            for (String window : run("search", "--onlyvisible", "--name", ".*")) {
                if (!before.contains(window) && isDialogSized(window)) {
                    return window;
                }
            }
            pause();
        }
        throw new IllegalStateException("No dialog opened.");
    }

    private static boolean isDialogSized(String window) {
        for (String line : run("getwindowgeometry", window)) {
            if (line.strip().startsWith("Geometry:")) {
                String[] size = line.strip().substring("Geometry:".length()).strip().split("x");
                return Integer.parseInt(size[0]) >= 100 && Integer.parseInt(size[1]) >= 100;
            }
        }
        return false;
    }

    private static List<String> run(String... args) {
        List<String> command = new ArrayList<>(List.of("xdotool"));
        command.addAll(Arrays.asList(args));
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            String output = new String(process.getInputStream().readAllBytes(),
                                       StandardCharsets.UTF_8);
            process.waitFor();
            return output.lines().filter(line -> !line.isBlank()).toList();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lets GTK handle the previous input first.
     */
    private static void pause() {
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
