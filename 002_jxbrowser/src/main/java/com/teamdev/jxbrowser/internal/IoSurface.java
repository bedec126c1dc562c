package com.teamdev.jxbrowser.internal;

import com.teamdev.jxbrowser.internal.util.Preconditions;
import com.teamdev.jxbrowser.ui.Rect;

/**
 * macOS: a layer in a native view that shows the IOSurface which the engine renders a view or a
 * web dialog into, reached through a mach service.
 *
 * <p>It is written in Java, as {@link ToolkitLibrary} is, which reaches neither mach services nor
 * native views: it connects to no service and shows nothing. Only the macOS views use it.
 */
public final class IoSurface {

    private boolean closed;

    public IoSurface(ToolkitLibrary toolkitLibrary) {
        Preconditions.checkNotNull(toolkitLibrary);
    }

    /**
     * Connects to the mach service of the given name.
     *
     * @return {@code false}, as no mach service can be reached from here
     */
    public synchronized boolean updateMachService(String serviceName) {
        Preconditions.checkNotNull(serviceName);
        checkOpen();
        return false;
    }

    /**
     * Takes the surface of the given mach service as the one to show.
     */
    public void updateSurface(String serviceName) {
        updateSurface(serviceName, false);
    }

    /**
     * Takes the surface of the given mach service as the one to show.
     *
     * @param flipped whether the surface is upside down, as the surfaces of web dialogs are
     */
    public synchronized void updateSurface(String serviceName, boolean flipped) {
        Preconditions.checkNotNull(serviceName);
        checkOpen();
    }

    /**
     * Shows the surface in the native view {@code parentView} at {@code bounds}, relative to the
     * view.
     */
    public synchronized void show(long parentView, Rect bounds) {
        Preconditions.checkNotNull(bounds);
        checkOpen();
    }

    public synchronized void hide() {
    }

    public synchronized void updateBounds(Rect bounds) {
        Preconditions.checkNotNull(bounds);
    }

    /**
     * Releases the surface. Later updates and shows throw.
     */
    public synchronized void close() {
        closed = true;
    }

    private void checkOpen() {
        Preconditions.checkState(!closed);
    }
}
