package com.teamdev.jxbrowser.os;

import com.teamdev.jxbrowser.internal.DefaultChromiumDirectory;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Optional;

/**
 * Facts about the operating system, the JVM and the user that the library depends on.
 */
public final class Environment {

    /**
     * Overrides the default Chromium directory, as the message of a failed default-directory
     * check advises.
     */
    private static final String CHROMIUM_DIR_PROPERTY = "jxbrowser.chromium.dir";

    private static final String OS_NAME = System.getProperty("os.name");

    private Environment() {
    }

    /**
     * The directory of the Chromium binaries when an engine is given none: the one named by the
     * {@code jxbrowser.chromium.dir} system property, or else the per-user, per-version
     * {@link DefaultChromiumDirectory}.
     */
    public static Path defaultChromiumDir() {
        String dir = System.getProperty(CHROMIUM_DIR_PROPERTY);
        return dir != null ? Paths.get(dir).toAbsolutePath() : DefaultChromiumDirectory.resolve();
    }

    public static boolean isLinux() {
        return OS_NAME.startsWith("Linux");
    }

    public static boolean isMac() {
        return OS_NAME.startsWith("Mac");
    }

    public static boolean isWindows() {
        return OS_NAME.startsWith("Windows");
    }

    /**
     * Returns {@code true} on a 64-bit architecture, such as amd64, x86_64 or aarch64.
     */
    public static boolean is64Bit() {
        return System.getProperty("os.arch").contains("64");
    }

    public static boolean isJre8() {
        return "1.8".equals(System.getProperty("java.specification.version"));
    }

    /**
     * The {@code user.home} directory as it is set, which may be relative.
     */
    public static Path userHomeDir() {
        return Paths.get(System.getProperty("user.home"));
    }

    public static Path userTempDir() {
        return Paths.get(System.getProperty("java.io.tmpdir"));
    }

    /**
     * The {@code %LOCALAPPDATA%} directory on Windows; empty elsewhere or when it is not set.
     */
    public static Optional<Path> win32UserAppDataLocalDir() {
        String dir = isWindows() ? System.getenv("LOCALAPPDATA") : null;
        return dir == null || dir.isEmpty() ? Optional.empty() : Optional.of(Paths.get(dir));
    }
}
