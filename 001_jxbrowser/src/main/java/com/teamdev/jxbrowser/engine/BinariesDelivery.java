package com.teamdev.jxbrowser.engine;

import java.nio.file.Path;

/**
 * Puts the Chromium binaries into a directory.
 *
 * <p>An implementation is passed to {@link ChromiumBinaries}, which calls it under a lock when
 * the directory holds no valid binaries, and verifies the result afterwards.
 */
public interface BinariesDelivery {

    /**
     * Delivers the binaries into the given directory, which already exists.
     *
     * @param chromiumDir the directory to put the binaries into
     * @throws Exception if the binaries cannot be delivered
     */
    void deliverTo(Path chromiumDir) throws Exception;
}
