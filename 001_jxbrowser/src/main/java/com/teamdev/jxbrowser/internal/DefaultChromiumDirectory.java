/*
 * Computes the per-version default Chromium directory under a platform cache location, tells
 * whether a path names it, and checks that it can be used. The location is Windows local app data,
 * ~/Library/Caches on macOS, ~/.cache on Linux, or the temp directory elsewhere, followed by
 * JxBrowser and the version. The usability check applies to macOS and Linux only.
 */
package com.teamdev.jxbrowser.internal;

import com.teamdev.jxbrowser.VersionInfo;
import com.teamdev.jxbrowser.engine.ChromiumBinariesDeliveryException;
import com.teamdev.jxbrowser.os.Environment;

import java.nio.file.Path;

import static com.teamdev.jxbrowser.os.Environment.isLinux;
import static com.teamdev.jxbrowser.os.Environment.isMac;
import static com.teamdev.jxbrowser.os.Environment.isWindows;
import static com.teamdev.jxbrowser.os.Environment.userHomeDir;
import static com.teamdev.jxbrowser.os.Environment.userTempDir;
import static java.nio.file.Files.isDirectory;

public final class DefaultChromiumDirectory {

    private DefaultChromiumDirectory() {
    }

    public static boolean isDefaultChromiumDir(Path path) {
        // The comparison is textual on normalized absolute paths, so a symlink to the default
        // directory does not match; a relative argument is first resolved against the working
        // directory.
        return resolve().normalize().equals(path.toAbsolutePath().normalize());
    }

    public static Path resolve() {
        Path appDir;
        if (isWindows()) {
            // If the local app data location is unavailable, it is built from the home directory.
            appDir = Environment.win32UserAppDataLocalDir().orElseGet(() -> {
                return userHomeDir().resolve("AppData").resolve("Local");
            });
        } else if (isMac() || isLinux()) {
            Path homeDir = userHomeDir();
            appDir = isMac() ? homeDir.resolve("Library").resolve("Caches") : homeDir.resolve(".cache");
        } else {
            appDir = userTempDir();
        }

        return appDir.resolve("JxBrowser").resolve(VersionInfo.version()).toAbsolutePath();
    }

    public static void checkDefaultChromiumDir() {
        if (isLinux() || isMac()) {
            Path path = resolve();
            Path homeDir = userHomeDir();
            // The check throws only when the default directory lies under home and home is
            // relative or not an existing directory. For example, user.home set to . gives
            // /cwd/.cache/JxBrowser/<version>, which starts with /cwd, and because . is not
            // absolute the check throws.
            if (path.normalize().startsWith(homeDir.toAbsolutePath().normalize())
                    && (!homeDir.isAbsolute() || !isDirectory(homeDir))) {
                throw new ChromiumBinariesDeliveryException(
                        "Cannot use the default Chromium directory '" + path + "'. "
                                + "The user.home path '" + homeDir + "' must be an existing absolute directory. "
                                + "Set EngineOptions.Builder.chromiumDir(...) or the jxbrowser.chromium.dir system property to use another directory.");
            }
        }

    }
}
