package com.teamdev.jxbrowser.engine;

import com.teamdev.jxbrowser.engine.internal.FileLock;
import com.teamdev.jxbrowser.internal.BinariesIntegrity;
import com.teamdev.jxbrowser.internal.BinariesListing;
import com.teamdev.jxbrowser.internal.ChromiumExecutable;
import com.teamdev.jxbrowser.internal.DefaultChromiumDirectory;
import com.teamdev.jxbrowser.internal.OfficialDelivery;
import com.teamdev.jxbrowser.logging.Logger;
import com.teamdev.jxbrowser.os.Environment;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileSystemException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Stream;

import static com.teamdev.jxbrowser.internal.BinariesListing.forCurrentPlatform;
import static com.teamdev.jxbrowser.internal.ChromiumExecutable.Branding.CUSTOM;
import static com.teamdev.jxbrowser.internal.DefaultChromiumDirectory.isDefaultChromiumDir;
import static com.teamdev.jxbrowser.internal.Preconditions.checkNotNull;
import static com.teamdev.jxbrowser.internal.SystemProperties.hasProperty;
import static com.teamdev.jxbrowser.os.Environment.defaultChromiumDir;
import static com.teamdev.jxbrowser.os.Environment.isLinux;
import static com.teamdev.jxbrowser.os.Environment.isMac;

/**
 * Manages Chromium binaries.
 *
 * <p>As part of {@link Engine} creation process, {@code ChromiumBinaries}
 * ensures that Chromium binaries are present in the expected directory. If not,
 * the necessary files are installed. If Chromium cannot be delivered, the
 * engine will fail to start.
 *
 * <p>The installation process includes a synchronization mechanism to prevent
 * conflicts when multiple engines run in separate processes. If any files
 * are removed or modified in the Chromium directory during the
 * installation, the engine will also fail to start.
 *
 * <p>By using {@code deliverTo(Path)} or {@code deliverToDefaultDirectory()},
 * the default installation process can be overridden and handled independently
 * of the engine or application.
 *
 * <p>If the installation of Chromium is conducted separately from the
 * Chromium-embedding application, the default behavior can be globally
 * disabled by setting the
 * {@code jxbrowser.chromium.binaries.verification.disabled} system property.
 *
 * <p>These methods can be used to pre-install or upgrade Chromium.
 *
 * <p>To customize the built-in mechanism of delivering the official Chromium
 * binaries, use {@code deliverTo(Path, BinariesDelivery)} or
 * {@code deliverToDefaultDirectory(BinariesDelivery)}, and provide a
 * custom {@link BinariesDelivery} implementation.
 */
public final class ChromiumBinaries {

    private static final String LOCK_FILE_NAME = "extraction.lock";

    private static final Set<PosixFilePermission> OWNER_ONLY_PERMISSIONS =
            PosixFilePermissions.fromString("rwx------");

    private static final String CHROMIUM_DIR_OVERRIDE_HINT =
            "Set EngineOptions.Builder.chromiumDir(...) or " +
                    "the jxbrowser.chromium.dir system property to use another directory.";

    /**
     * Verifies the integrity of the Chromium binaries in the default directory.
     * If the binaries are missing or corrupted, they are delivered using the
     * default delivery method.
     *
     * <p>The default directory is determined by {@link Environment#defaultChromiumDir()}.
     */
    public static void deliverToDefaultDirectory() {
        deliverTo(defaultChromiumDir());
    }

    /**
     * Verifies the integrity of the Chromium binaries in the default directory.
     * If the binaries are missing or corrupted, they are delivered to the
     * default directory using the specified {@link BinariesDelivery}.
     *
     * <p>The default directory is determined by {@link Environment#defaultChromiumDir()}.
     *
     * @param delivery the {@link BinariesDelivery} used to deliver the
     *                 binaries
     */
    public static void deliverToDefaultDirectory(BinariesDelivery delivery) {
        deliverTo(defaultChromiumDir(), delivery);
    }

    /**
     * Verifies the integrity of the Chromium binaries in the specified
     * directory. If the binaries are missing or corrupted, they are delivered
     * using the default delivery method.
     *
     * @param chromiumDir the directory containing Chromium binaries
     */
    public static void deliverTo(Path chromiumDir) {
        checkNotNull(chromiumDir);
        deliverTo(chromiumDir, new OfficialDelivery());
    }

    /**
     * Verifies the integrity of the Chromium binaries in the specified
     * directory. If the binaries are missing or corrupted, they are delivered
     * to the given directory using the specified {@link BinariesDelivery}.
     *
     * @param chromiumDir the directory containing Chromium binaries
     * @param delivery    the {@link BinariesDelivery} used to deliver the
     *                    binaries
     */
    public static void deliverTo(Path chromiumDir, BinariesDelivery delivery) {
        checkNotNull(chromiumDir);
        checkNotNull(delivery);
        // The default directory gets an extra check before anything is created or delivered there.
        if (isDefaultChromiumDir(chromiumDir)) {
            DefaultChromiumDirectory.checkDefaultChromiumDir();
        }

        // Branding is read from the executable already in the directory. Custom-branded binaries
        // cannot match the official listings, so they are never verified.
        boolean customBranded =
                ChromiumExecutable.from(chromiumDir)
                                  .branding() == CUSTOM;
        boolean verifyBinaries =
                !hasProperty("jxbrowser.chromium.binaries.verification.disabled") &&
                        !customBranded;

        // Disabling verification skips work only for the official delivery. A custom delivery
        // still runs, and because verifyBinaries is false it runs on every call.
        if (!verifyBinaries && delivery instanceof OfficialDelivery) {
            Logger.debug("Skip verifying and extracting the binaries, because it's explicitly disabled.");
            return;
        }

        // With no listing for this platform there is nothing to verify or deliver against.
        List<BinariesListing> listings = forCurrentPlatform();
        if (listings.isEmpty()) {
            Logger.debug("Skip the binaries delivery, because no listings were found.");
            return;
        }

        // The directory must exist before locking, because the lock file is created inside it.
        createIfNecessary(chromiumDir);

        // One integrity checker serves both the locked and the read-only path.
        BinariesIntegrity integrity = new BinariesIntegrity(listings, chromiumDir);

        trySynchronized(chromiumDir,
                        () -> {
                            // The lock is held before this check, so a process that waited for
                            // another one's install finds valid binaries and returns without
                            // delivering again.
                            if (verifyBinaries && integrity.verify()) {
                                return;
                            }

                            try {
                                // Custom-branded binaries are never removed; the delivery writes
                                // over them.
                                if (!customBranded) {
                                    removeBinaries(chromiumDir);
                                }
                                delivery.deliverTo(chromiumDir);
                            } catch (ChromiumBinariesDeliveryException e) {
                                // Rethrown as is, so an existing delivery exception is not wrapped
                                // twice.
                                throw e;
                            } catch (Exception e) {
                                throw new ChromiumBinariesDeliveryException(e);
                            }

                            // Checking after delivery makes a broken or partial delivery fail
                            // engine start instead of launching it.
                            if (verifyBinaries) {
                                integrity.verifyOrThrow();
                            }
                        },
                        () -> {
                            Logger.debug("The directory '{0}' is not writable", chromiumDir);
                            if (verifyBinaries) {
                                Logger.debug("Checking what is inside.");
                                integrity.verifyOrThrow();
                            }
                        });
    }

    private ChromiumBinaries() {
    }

    private static void trySynchronized(Path lockDirectory,
                                        Runnable syncAction,
                                        Runnable notSyncAction) {
        // The monitor serializes threads of this JVM, while the file lock in the Chromium
        // directory keeps separate processes from installing at the same time.
        synchronized (ChromiumBinaries.class) {
            Logger.debug("Acquiring an exclusive lock...");
            try (FileLock ignored = new FileLock(lockDirectory, LOCK_FILE_NAME)) {
                syncAction.run();
            } catch (FileSystemException e) {
                Logger.debug("Failed to acquire an exclusive lock: {0}", e.getReason());
                notSyncAction.run();
            } catch (IOException e) {
                Logger.error("Acquiring an exclusive lock... [FAIL]");
                throw new ChromiumBinariesDeliveryException("Acquiring an exclusive lock... [FAIL]", e);
            }
        }
    }

    private static void createIfNecessary(Path chromiumDir) {
        // An existing directory is used as it is, and its permissions are left unchanged.
        if (Files.exists(chromiumDir)) {
            return;
        }
        Logger.debug("Creating directory: {0}", chromiumDir);
        try {
            // Only the default directory on Linux and macOS is created as owner-only (rwx------).
            // A directory the caller chooses gets the default permissions.
            if (isDefaultChromiumDir(chromiumDir)
                    && (isLinux() || isMac())) {
                Files.createDirectories(
                        chromiumDir,
                        PosixFilePermissions.asFileAttribute(OWNER_ONLY_PERMISSIONS)
                );
            } else {
                Files.createDirectories(chromiumDir);
            }
        } catch (IOException e) {
            Logger.error("Creating directory [FAIL]");
            throw new ChromiumBinariesDeliveryException("Failed to create the Chromium binaries directory at '" + chromiumDir + "'. " + CHROMIUM_DIR_OVERRIDE_HINT, e);
        }
    }

    private static void removeBinaries(Path chromiumDir) throws IOException {
        // Stale binaries are removed only on macOS, where everything sits in one bundle. Elsewhere
        // the delivery writes into the existing directory.
        if (!isMac() || hasProperty("jxbrowser.chromium.binaries.cleanup.disabled")) {
            return;
        }
        // On macOS all Chromium binaries are located inside a single bundle
        String chromiumBundle = "Chromium.app";
        Consumer<File> deleteFile = file -> {
            Logger.debug("Deleting {0}...", file);
            file.delete();
        };
        Logger.debug("Removing previous Chromium binaries...");
        // Reverse order puts every entry before its parent directory, so each directory is already
        // empty when it is deleted. A failed File.delete is ignored.
        try (Stream<Path> pathStream = Files.walk(chromiumDir.resolve(chromiumBundle))) {
            pathStream
                    .sorted(Comparator.reverseOrder())
                    .map(Path::toFile)
                    .forEach(deleteFile);
        } catch (NoSuchFileException ignored) {
        }
        Logger.debug("Removing previous Chromium binaries... [OK]");
    }

}
