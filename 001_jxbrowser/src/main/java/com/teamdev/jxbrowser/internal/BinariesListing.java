package com.teamdev.jxbrowser.internal;

import com.teamdev.jxbrowser.engine.ChromiumBinariesDeliveryException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import static com.teamdev.jxbrowser.os.Environment.isLinux;

/**
 * The files of one binaries archive, each with its size and CRC-32.
 *
 * <p>The archives are zip files at the root of the classpath, one per platform, named
 * {@code chromium-<os>-<arch>.zip}. Several jars may each carry one for the same platform; each
 * gives a listing of its own.
 */
public final class BinariesListing {

    private final List<Entry> entries;

    private BinariesListing(List<Entry> entries) {
        this.entries = entries;
    }

    /**
     * Reads the listings of every archive of the current platform on the classpath. The list is
     * empty when there is none, e.g. on a platform that no archive serves.
     */
    public static List<BinariesListing> forCurrentPlatform() {
        List<BinariesListing> listings = new ArrayList<>();
        for (URL archive : archivesForCurrentPlatform()) {
            try (ZipInputStream zip = new ZipInputStream(archive.openStream())) {
                List<Entry> entries = new ArrayList<>();
                for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                    if (!entry.isDirectory()) {
                        // The sizes and CRCs in a zip's local headers may be absent (a streamed
                        // zip keeps them after the data), so they are computed from the data.
                        entries.add(Entry.read(entry.getName(), zip));
                    }
                }
                listings.add(new BinariesListing(entries));
            } catch (IOException e) {
                throw new ChromiumBinariesDeliveryException("Failed to read " + archive, e);
            }
        }
        return listings;
    }

    /**
     * The archives of the current platform on the classpath.
     */
    static List<URL> archivesForCurrentPlatform() {
        String arch = architecture();
        if (!isLinux() || arch.isEmpty()) {
            return List.of();
        }
        try {
            ClassLoader loader = BinariesListing.class.getClassLoader();
            return Collections.list(loader.getResources("chromium-linux-" + arch + ".zip"));
        } catch (IOException e) {
            throw new ChromiumBinariesDeliveryException(e);
        }
    }

    /**
     * The architecture as the archive names spell it, or an empty string for one that has no
     * archive.
     */
    private static String architecture() {
        switch (System.getProperty("os.arch")) {
            case "amd64":
            case "x86_64":
                return "x86_64";
            case "aarch64":
            case "arm64":
                return "aarch64";
            default:
                return "";
        }
    }

    List<Entry> entries() {
        return entries;
    }

    /**
     * A listed file: its path relative to the Chromium directory, with '/' as the separator, and
     * the size and CRC-32 of its content.
     */
    static final class Entry {

        final String name;
        final long size;
        final long crc;

        private Entry(String name, long size, long crc) {
            this.name = name;
            this.size = size;
            this.crc = crc;
        }

        /**
         * Reads the stream to its end and describes the content read as the file {@code name}.
         */
        static Entry read(String name, InputStream content) throws IOException {
            CRC32 crc = new CRC32();
            byte[] buffer = new byte[64 * 1024];
            long size = 0;
            for (int count; (count = content.read(buffer)) != -1; ) {
                crc.update(buffer, 0, count);
                size += count;
            }
            return new Entry(name, size, crc.getValue());
        }
    }
}
