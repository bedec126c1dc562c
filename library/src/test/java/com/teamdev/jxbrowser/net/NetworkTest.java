/*
 * A single engine without a user data directory serves all tests of the class. They check that the
 * network's accept-language has a default and keeps the value it is given, that a blank value is
 * refused, and that the user agent names the JVM's architecture and Linux.
 */
package com.teamdev.jxbrowser.net;

import com.teamdev.jxbrowser.engine.Engine;
import com.teamdev.jxbrowser.engine.EngineOptions;
import com.teamdev.jxbrowser.engine.RenderingMode;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The accept-language and user agent of the default profile's network, kept by the engine.
 */
class NetworkTest {

    @TempDir
    static Path chromiumDir;

    private static Engine engine;

    @BeforeAll
    static void startEngine() {
        engine = Engine.newInstance(EngineOptions.newBuilder(RenderingMode.OFF_SCREEN)
                                                 .chromiumDir(chromiumDir)
                                                 .build());
    }

    @AfterAll
    static void closeEngine() {
        engine.close();
    }

    @Test
    void acceptLanguageRoundTrips() {
        Network network = engine.network();
        // The engine supplies a non-blank default before anything is set.
        assertFalse(network.acceptLanguage().isBlank());

        network.acceptLanguage("fr-CH, fr;q=0.9");

        assertEquals("fr-CH, fr;q=0.9", network.acceptLanguage());
    }

    @Test
    void rejectsABlankAcceptLanguage() {
        // A single space counts as blank and is refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> engine.network().acceptLanguage(" "));
    }

    @Test
    void userAgentNamesThePlatformOfTheEngine() {
        String userAgent = engine.network().userAgent();

        // The JVM reports "amd64" where the user agent says "x86_64"; any other os.arch value,
        // such as aarch64, is expected as it stands.
        String arch = System.getProperty("os.arch").equals("amd64")
                      ? "x86_64"
                      : System.getProperty("os.arch");
        assertTrue(userAgent.contains(arch), userAgent);
        // The test expects the engine to run on Linux.
        assertTrue(userAgent.contains("Linux"), userAgent);
    }
}
