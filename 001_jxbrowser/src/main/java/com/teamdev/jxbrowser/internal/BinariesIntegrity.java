package com.teamdev.jxbrowser.internal;

import com.teamdev.jxbrowser.engine.ChromiumBinariesDeliveryException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Optional;

/**
 * Checks a Chromium directory against the binaries listings: every listed file must be present
 * with the listed size and CRC-32. Files that no listing names, such as the lock file, are not
 * looked at.
 */
public final class BinariesIntegrity {

    private final List<BinariesListing> listings;
    private final Path chromiumDir;

    public BinariesIntegrity(List<BinariesListing> listings, Path chromiumDir) {
        this.listings = listings;
        this.chromiumDir = chromiumDir;
    }

    /**
     * Returns {@code true} if every listed file is intact.
     */
    public boolean verify() {
        return firstMismatch().isEmpty();
    }

    /**
     * Throws {@link ChromiumBinariesDeliveryException} naming the first file that is missing or
     * differs from its listing.
     */
    public void verifyOrThrow() {
        Optional<String> mismatch = firstMismatch();
        if (mismatch.isPresent()) {
            throw new ChromiumBinariesDeliveryException(
                    "The Chromium binaries in '" + chromiumDir + "' are not intact: "
                            + mismatch.get());
        }
    }

    /**
     * Describes the first listed file that is not intact, or is empty when all are.
     */
    private Optional<String> firstMismatch() {
        for (BinariesListing listing : listings) {
            for (BinariesListing.Entry expected : listing.entries()) {
                Path file = chromiumDir.resolve(expected.name);
                if (!Files.isRegularFile(file)) {
                    return Optional.of(expected.name + " is missing");
                }
                try {
                    // The size is compared first, so a truncated file is found without reading
                    // it.
                    if (Files.size(file) != expected.size) {
                        return Optional.of(expected.name + " has a different size");
                    }
                    try (InputStream content = Files.newInputStream(file)) {
                        if (BinariesListing.Entry.read(expected.name, content).crc
                                != expected.crc) {
                            return Optional.of(expected.name + " has different content");
                        }
                    }
                } catch (IOException e) {
                    return Optional.of(expected.name + " cannot be read: " + e);
                }
            }
        }
        return Optional.empty();
    }
}
