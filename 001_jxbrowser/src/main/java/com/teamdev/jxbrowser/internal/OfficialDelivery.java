package com.teamdev.jxbrowser.internal;

import com.teamdev.jxbrowser.engine.BinariesDelivery;
import com.teamdev.jxbrowser.logging.Logger;

import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import static java.nio.file.StandardCopyOption.REPLACE_EXISTING;

/**
 * Delivers the binaries shipped on the classpath: extracts every archive of the current platform
 * into the Chromium directory, over the files there, and makes the executable runnable.
 */
public final class OfficialDelivery implements BinariesDelivery {

    @Override
    public void deliverTo(Path chromiumDir) throws IOException {
        for (URL archive : BinariesListing.archivesForCurrentPlatform()) {
            Logger.debug("Extracting {0} to {1}", archive, chromiumDir);
            extract(archive, chromiumDir);
        }
        // Zip entries read through ZipInputStream carry no file modes, so the one file that must
        // be executable is marked by name.
        Path executable = ChromiumExecutable.from(chromiumDir).path();
        if (!executable.toFile().setExecutable(true, false)) {
            throw new IOException("Failed to make " + executable + " executable");
        }
    }

    private static void extract(URL archive, Path chromiumDir) throws IOException {
        Path root = chromiumDir.toAbsolutePath().normalize();
        try (ZipInputStream zip = new ZipInputStream(archive.openStream())) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                Path target = root.resolve(entry.getName()).normalize();
                // An entry such as "../x" would be written outside the directory.
                if (!target.startsWith(root)) {
                    throw new IOException("The entry " + entry.getName() + " of " + archive
                                                  + " lies outside the Chromium directory");
                }
                if (entry.isDirectory()) {
                    Files.createDirectories(target);
                } else {
                    Files.createDirectories(target.getParent());
                    Files.copy(zip, target, REPLACE_EXISTING);
                }
            }
        }
    }
}
