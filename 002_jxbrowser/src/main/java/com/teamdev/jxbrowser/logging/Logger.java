package com.teamdev.jxbrowser.logging;

import java.util.function.Supplier;
import java.util.logging.Level;

/**
 * The library's log, written through {@code java.util.logging} under the library's root package
 * name. Debug messages are logged at {@link Level#FINE}, so they are hidden unless that level is
 * enabled.
 */
public final class Logger {

    private static final java.util.logging.Logger LOGGER =
            java.util.logging.Logger.getLogger("com.teamdev.jxbrowser");

    private Logger() {
    }

    /**
     * Logs a debug message that is built only when debug messages are logged.
     */
    public static void debug(Supplier<String> message) {
        LOGGER.fine(message);
    }

    public static void debug(String message) {
        LOGGER.fine(message);
    }

    /**
     * Logs a debug message with {@code {0}}, {@code {1}}, … replaced by the arguments.
     */
    public static void debug(String pattern, Object... args) {
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.fine(format(pattern, args));
        }
    }

    public static void warn(String message, Throwable error) {
        LOGGER.log(Level.WARNING, message, error);
    }

    public static void error(String message) {
        LOGGER.severe(message);
    }

    public static void error(String message, Throwable error) {
        LOGGER.log(Level.SEVERE, message, error);
    }

    /**
     * Replaces each {@code {i}} with the i-th argument. MessageFormat is not used: messages such
     * as "The directory '{0}'" quote their placeholders, which MessageFormat would print as a
     * literal "{0}".
     */
    private static String format(String pattern, Object... args) {
        String result = pattern;
        for (int i = 0; i < args.length; i++) {
            result = result.replace("{" + i + "}", String.valueOf(args[i]));
        }
        return result;
    }
}
