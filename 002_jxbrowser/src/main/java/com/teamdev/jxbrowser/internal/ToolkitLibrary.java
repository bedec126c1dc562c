package com.teamdev.jxbrowser.internal;

import com.teamdev.jxbrowser.browser.internal.NativeEventListener;
import com.teamdev.jxbrowser.internal.util.Preconditions;

import java.io.IOException;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The operating-system work of the views: pixels from the engine's shared memory, displays and
 * native input listeners.
 *
 * <p>It is written in Java, so one instance serves every Chromium directory. It does what Linux
 * allows: there is one display, of scale 1 (the engine sends the scale of each frame), and shared
 * memory is reached through its file.
 */
public final class ToolkitLibrary {

    private static final ToolkitLibrary instance = new ToolkitLibrary();

    private static final String PRIMARY_DISPLAY_ID = "0";
    private static final int BYTES_PER_PIXEL = 4;

    /**
     * The native event listeners by window ID, then by listener ID.
     */
    private final Map<Long, Map<String, NativeEventListener>> eventListeners =
            new ConcurrentHashMap<>();

    private ToolkitLibrary() {
    }

    /**
     * Returns the library for the binaries in {@code chromiumDir}.
     */
    public static ToolkitLibrary getInstance(Path chromiumDir) {
        Preconditions.checkNotNull(chromiumDir);
        return instance;
    }

    public static ToolkitLibrary instance() {
        return instance;
    }

    /**
     * Returns the DPI awareness of this process as Windows numbers it; 0, unaware, elsewhere.
     */
    public static int currentProcessDpiAwareness() {
        return 0;
    }

    public String getPrimaryDisplayId() {
        return PRIMARY_DISPLAY_ID;
    }

    /**
     * Returns the ID of the display that shows most of the window with the given native handle.
     */
    public String getDisplayIdForWindow(long windowHandle) {
        return PRIMARY_DISPLAY_ID;
    }

    /**
     * As {@link #getDisplayIdForWindow(long)}, for a window whose toolkit scales it by
     * {@code scaleFactor}.
     */
    public String getDisplayIdForWindowAndScale(long windowHandle, double scaleFactor) {
        return getDisplayIdForWindow(windowHandle);
    }

    public double getScaleFactorForDisplay(String displayId) {
        return 1.0;
    }

    /**
     * Copies a rectangle of pixels from shared memory that a Windows handle of another process
     * names. There are no such handles elsewhere.
     *
     * @throws UnsupportedOperationException always, as this library reaches shared memory
     *                                       through its file
     */
    public void updatePixels(int pid, long handle, int size, int x, int y, int width, int height,
                             int colorSpace, int viewWidth, int viewHeight, int[] pixels) {
        throw new UnsupportedOperationException("Shared memory handles are Windows-only.");
    }

    /**
     * Copies a rectangle of pixels from the engine's shared memory file into {@code pixels}.
     *
     * <p>The file holds the whole view, row by row, four bytes a pixel (premultiplied BGRA).
     * {@code pixels} holds the whole view as well, as ARGB ints; only the rectangle changes.
     *
     * @param size       the size of the shared memory in bytes
     * @param colorSpace the bytes per pixel, 4
     */
    public void updatePixels(String file, int size, int x, int y, int width, int height,
                             int colorSpace, int viewWidth, int viewHeight, int[] pixels) {
        Preconditions.checkArgument(colorSpace == BYTES_PER_PIXEL);
        Preconditions.checkArgument(x >= 0 && y >= 0 && width >= 0 && height >= 0
                                            && x + width <= viewWidth
                                            && y + height <= viewHeight);
        Preconditions.checkArgument((long) viewWidth * viewHeight * BYTES_PER_PIXEL <= size);
        Preconditions.checkArgument(pixels.length >= viewWidth * viewHeight);
        try (FileChannel channel = FileChannel.open(Path.of(file), StandardOpenOption.READ)) {
            IntBuffer memory = channel.map(FileChannel.MapMode.READ_ONLY, 0, size)
                                      .order(ByteOrder.LITTLE_ENDIAN)
                                      .asIntBuffer();
            for (int row = y; row < y + height; row++) {
                int offset = row * viewWidth + x;
                memory.get(offset, pixels, offset, width);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Failed to read the shared memory " + file, e);
        }
    }

    /**
     * Registers {@code listener} for the native events of the window with ID {@code windowId}.
     *
     * @param listenerId the ID by which {@link #removeEventListener} finds the listener
     */
    public void addEventListener(NativeEventListener listener, String listenerId, long windowId) {
        eventListeners.computeIfAbsent(windowId, id -> new ConcurrentHashMap<>())
                      .put(listenerId, Preconditions.checkNotNull(listener));
    }

    public void removeEventListener(String listenerId, long windowId) {
        eventListeners.computeIfPresent(windowId, (id, listeners) -> {
            listeners.remove(listenerId);
            return listeners.isEmpty() ? null : listeners;
        });
    }

    /**
     * Returns the listeners to which the native events of the window go.
     */
    public Collection<NativeEventListener> eventListeners(long windowId) {
        Map<String, NativeEventListener> listeners = eventListeners.get(windowId);
        return listeners == null ? List.of() : List.copyOf(listeners.values());
    }
}
