/*
 * Tests the delivery of Chromium binaries into a fresh temporary directory and checks the result
 * with a BinariesIntegrity for the current platform's listing. The cases are: delivery into an
 * empty directory, delivery again after a file has changed, a custom delivery that runs only while
 * the binaries fail verification, and no delivery while the verification-disabled property is set.
 */
package com.teamdev.jxbrowser.engine;

import com.teamdev.jxbrowser.internal.BinariesIntegrity;
import com.teamdev.jxbrowser.internal.OfficialDelivery;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicInteger;

import static com.teamdev.jxbrowser.internal.BinariesListing.forCurrentPlatform;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Delivers the binaries of the binaries jar on the test classpath.
 */
class ChromiumBinariesTest {

    private static final String VERIFICATION_DISABLED =
            "jxbrowser.chromium.binaries.verification.disabled";

    @TempDir
    Path tempDir;

    private Path chromiumDir;
    private BinariesIntegrity integrity;

    @BeforeEach
    void setUp() {
        chromiumDir = tempDir.resolve("chromium");
        // Built per test against that test's directory, which does not exist yet.
        integrity = new BinariesIntegrity(forCurrentPlatform(), chromiumDir);
    }

    @Test
    void deliversIntoAnEmptyDirectory() {
        ChromiumBinaries.deliverTo(chromiumDir);

        assertTrue(integrity.verify());
        // Besides matching the listing, the chromium file must be executable.
        assertTrue(Files.isExecutable(chromiumDir.resolve("chromium")));
    }

    @Test
    void deliversAChangedFileAgain() throws Exception {
        ChromiumBinaries.deliverTo(chromiumDir);
        // Overwriting the file breaks verification, so the second delivery must replace it.
        Files.writeString(chromiumDir.resolve("chromium"), "changed");
        assertFalse(integrity.verify());

        ChromiumBinaries.deliverTo(chromiumDir);

        assertTrue(integrity.verify());
    }

    @Test
    void usesACustomDeliveryOnlyWhileTheBinariesAreNotIntact() {
        AtomicInteger deliveries = new AtomicInteger();
        // Counts calls and delegates to the official delivery, so the binaries are real and pass
        // verification.
        BinariesDelivery delivery = dir -> {
            deliveries.incrementAndGet();
            new OfficialDelivery().deliverTo(dir);
        };

        ChromiumBinaries.deliverTo(chromiumDir, delivery);
        ChromiumBinaries.deliverTo(chromiumDir, delivery);

        // The second call finds the binaries intact and skips the delivery, so the count stays at
        // 1.
        assertEquals(1, deliveries.get());
        assertTrue(integrity.verify());
    }

    @Test
    void skipsTheDeliveryWhenVerificationIsDisabled() {
        System.setProperty(VERIFICATION_DISABLED, "");
        try {
            ChromiumBinaries.deliverTo(chromiumDir);
        } finally {
            // Cleared in finally, so later tests run with verification on even if the delivery
            // throws.
            System.clearProperty(VERIFICATION_DISABLED);
        }

        // With verification disabled, nothing is delivered and the directory is never created.
        assertFalse(Files.exists(chromiumDir));
    }
}
