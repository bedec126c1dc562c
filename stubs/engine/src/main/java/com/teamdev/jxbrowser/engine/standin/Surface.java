// Stands in for the browser engine: a picture it shares with the library.
package com.teamdev.jxbrowser.engine.standin;

import com.teamdev.jxbrowser.os.internal.rpc.Memory;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

/**
 * A picture drawn with Java2D and shared with the library through a file in shared memory
 * ({@code /dev/shm} where there is one): the pixels row by row, four bytes each, premultiplied
 * BGRA (little-endian ARGB ints). Used by one thread at a time.
 */
final class Surface implements AutoCloseable {

    private static final Path SHARED_MEMORY = Path.of("/dev/shm");

    private final Path file;
    private BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB_PRE);

    Surface(String name) {
        Path dir = Files.isDirectory(SHARED_MEMORY) && Files.isWritable(SHARED_MEMORY)
                ? SHARED_MEMORY : Path.of(System.getProperty("java.io.tmpdir"));
        try {
            file = Files.createTempFile(dir, "stand-in-" + name + "-", ".bgra");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        file.toFile().deleteOnExit();
    }

    /** Starts a picture of the given size, all white. */
    Graphics2D draw(int width, int height) {
        if (image.getWidth() != width || image.getHeight() != height) {
            image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB_PRE);
        }
        Graphics2D graphics = image.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, width, height);
        return graphics;
    }

    /** Writes the picture to the shared memory, which the returned message describes. */
    Memory share() {
        int[] pixels = ((DataBufferInt) image.getRaster().getDataBuffer()).getData();
        long size = pixels.length * 4L;
        try (FileChannel channel = FileChannel.open(file, StandardOpenOption.READ, StandardOpenOption.WRITE)) {
            channel.map(FileChannel.MapMode.READ_WRITE, 0, size)
                   .order(ByteOrder.LITTLE_ENDIAN)
                   .asIntBuffer()
                   .put(pixels);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return Memory.newBuilder().setFile(file.toString()).setSize(size).build();
    }

    @Override
    public void close() {
        try {
            Files.deleteIfExists(file);
        } catch (IOException e) {
            System.err.println("stand-in engine: cannot delete " + file + ": " + e);
        }
    }
}
