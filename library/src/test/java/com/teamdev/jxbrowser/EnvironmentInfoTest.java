/*
 * Checks the operating system lines of the environment report against this JVM's os.name and
 * os.arch properties.
 */
package com.teamdev.jxbrowser;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class EnvironmentInfoTest {

    @Test
    void reportsThisOperatingSystem() {
        // Limit -1 keeps trailing empty strings, so an empty last line still has an index.
        String[] lines = EnvironmentInfo.getInstance().getInfo().split("\n", -1);

        assertEquals(System.getProperty("os.name") + "\t" + System.getProperty("os.arch"), lines[1]);
        assertEquals(System.getProperty("os.arch"), lines[3]);
        // A Linux or macOS report has no patch level.
        assertEquals("", lines[4]);
    }
}
