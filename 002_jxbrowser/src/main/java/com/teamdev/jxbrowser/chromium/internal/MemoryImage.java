/*
 * Exposes an AWT Image whose pixels come from a MemoryImageProducer that reads shared memory, and
 * tells registered listeners which area changed. resetMemory must come first: until then the
 * producer has no memory and reports a 1.0 scale and zero size. updatePixels passes rectangles in
 * device pixels to the producer, then reports each one to listeners in logical pixels.
 */
package com.teamdev.jxbrowser.chromium.internal;

import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.List;

public class MemoryImage {
    private final Image image;
    private final MemoryImageProducer producer;
    private final List<MemoryImageListener> listeners;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private boolean visible;

    public MemoryImage() {
        producer = new MemoryImageProducer();
        image = Toolkit.getDefaultToolkit().createImage(producer);
        listeners = new ArrayList<MemoryImageListener>();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void addMemoryImageListener(MemoryImageListener listener) {
        // A listener that is already present is not added twice, so it gets one call per
        // rectangle.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMemoryImageListener(MemoryImageListener listener) {
        listeners.remove(listener);
    }

    public List<MemoryImageListener> getMemoryImageListeners() {
        return new ArrayList<MemoryImageListener>(listeners);
    }

    public void resetMemory(SharedMemory sharedMemory) {
        producer.resetMemory(sharedMemory);
    }

    public boolean isInitialized() {
        return producer.isInitialized();
    }

    public int getWidth() {
        return producer.getWidth();
    }

    public int getHeight() {
        return producer.getHeight();
    }

    public double getDeviceScaleFactor() {
        return producer.getDeviceScaleFactor();
    }

    public void updatePixels(Rectangle... dirtyRects) {
        producer.updatePixels(dirtyRects);
        for (Rectangle dirtyRect : dirtyRects) {
            // Work on a copy so the passed rectangle stays unchanged.
            final Rectangle rect = new Rectangle(dirtyRect);
            // Divided by the real scale and rounded, so a factor of 1.5 turns 150 into 100.
            rect.x = (int) Math.round(rect.x / getDeviceScaleFactor());
            rect.y = (int) Math.round(rect.y / getDeviceScaleFactor());
            // Math.round rounds halves up, so a width of 3 at factor 2 becomes 2.
            rect.width = (int) Math.round(rect.width / getDeviceScaleFactor());
            rect.height = (int) Math.round(rect.height / getDeviceScaleFactor());
            // Iterates a fresh copy for each rectangle, so a listener may add or remove listeners
            // inside onUpdated.
            for (MemoryImageListener listener : getMemoryImageListeners()) {
                listener.onUpdated(rect);
            }
        }
    }

    public Image getImage() {
        return image;
    }
}
