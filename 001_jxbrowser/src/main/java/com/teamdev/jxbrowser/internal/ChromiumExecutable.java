/*
 * Picks the Chromium executable name for a directory and wraps it in the subclass for the current
 * platform. The factory first looks for a branded name. It finds none when the directory is
 * missing or is the same file as the default directory. Otherwise, on macOS it scans for an app
 * bundle whose Contents/Resources/executable.name matches the bundle's name, and elsewhere it
 * reads executable.name from the directory itself. With no branded name, the platform default name
 * is used and branding is DEFAULT. The constructor rejects any name containing a slash or
 * backslash.
 */
package com.teamdev.jxbrowser.internal;

import com.teamdev.jxbrowser.logging.Logger;
import com.teamdev.jxbrowser.os.Environment;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;
import java.util.stream.Stream;

import static com.teamdev.jxbrowser.os.Environment.is64Bit;
import static com.teamdev.jxbrowser.os.Environment.isLinux;
import static com.teamdev.jxbrowser.os.Environment.isMac;
import static com.teamdev.jxbrowser.os.Environment.isWindows;

public abstract class ChromiumExecutable {

    private static final String EXECUTABLE_NAME_FILE = "executable.name";

    public enum Branding {

        /**
         * The executable file has a name created after branding.
         */
        CUSTOM,

        /**
         * The executable file has a default name.
         */
        DEFAULT
    }

    public static ChromiumExecutable from(Path chromiumDir) {
        return from(chromiumDir, Environment.defaultChromiumDir());
    }

    /**
     * Branding is CUSTOM exactly when a branded name was found. For example, on Windows an
     * executable.name file containing MyBrowser gives name MyBrowser with CUSTOM, while a missing
     * file gives chromium with DEFAULT.
     */
    static ChromiumExecutable from(Path chromiumDir, Path defaultDir) {
        Optional<String> brandName = brandedExecutableName(chromiumDir, defaultDir);
        Branding branding = brandName.isPresent() ? Branding.CUSTOM : Branding.DEFAULT;
        String executableName = brandName.orElse(defaultName());
        if (isWindows()) {
            return new ChromiumExecutableWin(chromiumDir, executableName, branding);
        }

        if (isMac()) {
            return new ChromiumExecutableMac(chromiumDir, executableName, branding);
        }

        // Linux is accepted only on 64-bit, so 32-bit Linux and any other system reach the
        // exception.
        if (isLinux() && is64Bit()) {
            return new ChromiumExecutableLinux(chromiumDir, executableName, branding);
        }

        throw new IllegalStateException("Unsupported operating system.");
    }

    private static String defaultName() {
        if (isWindows()) {
            return "chromium";
        }

        if (isMac()) {
            return "Chromium";
        }

        if (isLinux()) {
            return "chromium";
        }
        throw new IllegalStateException("Unsupported operating system.");
    }

    /**
     * The path to the Chromium directory.
     */
    protected final Path chromiumDir;

    /**
     * The name of the executable after branding.
     *
     * <p>If the executable has no branded name, this will be the default name.
     * @see #branding
     */
    private final String brandedName;

    /**
     * Indicates whether this executable has a branded name or default name.
     */
    private final Branding branding;

    ChromiumExecutable(Path chromiumDir, String name, Branding branding) {
        this.chromiumDir = chromiumDir;
        this.brandedName = name;
        this.branding = branding;
        // The check applies on every platform to both separator styles, so a name such as
        // bin/chromium or bin\chromium makes construction throw.
        if (containsPathSeparators(name)) {
            throw new IllegalArgumentException(
                    "Executable name must not contain path separators");
        }
    }

    public abstract Path path();

    public String name() {
        return brandedName;
    }

    public Branding branding() {
        return branding;
    }

    private static Optional<String> brandedExecutableName(Path chromiumDir, Path defaultDir) {
        Optional<String> name;
        Logger.debug("Searching for branded executable name in {0}", chromiumDir);
        // A missing directory cannot hold a branding file, so the default name is used.
        if (!Files.exists(chromiumDir)) {
            Logger.debug("Chromium directory does not exist: {0}", chromiumDir);
            return Optional.empty();
        }

        try {
            // The default directory never yields a branded name. Checking that it exists first
            // keeps isSameFile from failing on a missing default directory, and any comparison
            // error is treated as no branding.
            if (Files.exists(defaultDir) && Files.isSameFile(chromiumDir, defaultDir)) {
                return Optional.empty();
            }
        } catch (IOException e) {
            Logger.error("Failed to compare Chromium directories", e);
            return Optional.empty();
        }

        if (isMac()) {
            name = findExecutableNameInAppBundle(chromiumDir);
        } else {
            name = executableNameFromDir(chromiumDir);
        }

        return name;
    }

    /**
     * The whole file content becomes the name; a missing file or a read error gives empty, which
     * means the default name.
     */
    private static Optional<String> executableNameFromDir(Path dir) {
        try {
            Path executableNameFile = dir.resolve(EXECUTABLE_NAME_FILE);
            if (!Files.exists(executableNameFile)) {
                return Optional.empty();
            }
            return Optional.of(Files.readString(executableNameFile));
        } catch (IOException e) {
            Logger.error("Failed to read executable name", e);
            return Optional.empty();
        }
    }

    /**
     * Accepts an entry such as MyApp.app whose Contents/Resources/executable.name contains MyApp,
     * and returns MyApp. Only the first accepted entry in listing order counts, and the stream is
     * closed by the try block.
     */
    private static Optional<String> findExecutableNameInAppBundle(Path chromiumDir) {
        Logger.debug("Searching for branded executable name in app bundle in {0}", chromiumDir);
        try (Stream<Path> chromiumDirEntries = Files.list(chromiumDir)) {
            return chromiumDirEntries
                    .filter(bundle -> {
                        Path resourcesDir = bundle.resolve("Contents").resolve("Resources");
                        if (!Files.exists(resourcesDir)) {
                            return false;
                        }

                        String bundleName = appBundleName(bundle);
                        return executableNameFromDir(resourcesDir)
                                .map(name -> name.equals(bundleName))
                                .orElse(false);
                    })
                    .findFirst()
                    .map(ChromiumExecutable::appBundleName);
        } catch (IOException e) {
            Logger.error("Failed to find the executable name in app bundle", e);
            return Optional.empty();
        }
    }

    private static String appBundleName(Path appBundleDir) {
        // Every occurrence of .app is removed, not just a suffix, so Foo.app.app gives Foo; an
        // entry without .app keeps its full name.
        return appBundleDir.getFileName().toString().replace(".app", "");
    }

    private static boolean containsPathSeparators(String fileName) {
        return fileName.contains("\\") || fileName.contains("/");
    }
}
