package com.teamdev.jxbrowser.engine.internal;

import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.file.Path;

import static java.nio.file.StandardOpenOption.CREATE;
import static java.nio.file.StandardOpenOption.WRITE;

/**
 * An exclusive lock on a file, held across processes until {@link #close()}.
 *
 * <p>The file is created when missing and is left in place afterwards. Within one JVM the lock
 * must not be taken twice at a time: the file system lock belongs to the whole process.
 */
public final class FileLock implements AutoCloseable {

    private final FileChannel channel;
    private final java.nio.channels.FileLock lock;

    /**
     * Blocks until the lock on {@code <dir>/<fileName>} is acquired.
     *
     * @throws java.nio.file.FileSystemException if the file cannot be opened, e.g. in a
     *                                           directory that is not writable
     * @throws IOException                       if the lock cannot be acquired
     */
    public FileLock(Path dir, String fileName) throws IOException {
        channel = FileChannel.open(dir.resolve(fileName), CREATE, WRITE);
        try {
            lock = channel.lock();
        } catch (IOException | RuntimeException e) {
            channel.close();
            throw e;
        }
    }

    @Override
    public void close() throws IOException {
        // Closing the channel would release the lock too; releasing first makes the order plain.
        try {
            lock.release();
        } finally {
            channel.close();
        }
    }
}
