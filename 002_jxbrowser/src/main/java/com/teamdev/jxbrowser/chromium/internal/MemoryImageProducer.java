/*
 * Acts as the ImageProducer behind MemoryImage and copies pixel rectangles out of shared memory
 * into a single image consumer. It ignores consumer registration and keeps only the consumer given
 * to startProduction, which receives the full frame at once. Later updatePixels calls push just
 * the dirty rectangles. Nothing is sent until both resetMemory and startProduction have run.
 */
package com.teamdev.jxbrowser.chromium.internal;

import com.teamdev.jxbrowser.chromium.LoggerProvider;

import java.awt.Rectangle;
import java.awt.image.ColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageProducer;
import java.util.logging.Logger;

public class MemoryImageProducer implements ImageProducer {
    private static final Logger LOGGER = LoggerProvider.getBrowserLogger();
    private SharedMemory sharedMemory;
    private ImageConsumer consumer;
    /**
     * x and y stay 0, so this rectangle covers the whole frame; width and height follow the last
     * resetMemory.
     */
    private final Rectangle bounds;
    /**
     * The default ARGB model, so each int from shared memory is read as alpha, red, green and blue
     * at 8 bits each.
     */
    private final ColorModel colorModel;

    public MemoryImageProducer() {
        bounds = new Rectangle();
        colorModel = ColorModel.getRGBdefault();
    }

    /**
     * Sets the shared memory and takes over its width and height.
     */
    public void resetMemory(SharedMemory sharedMemory) {
        this.sharedMemory = sharedMemory;
        bounds.width = sharedMemory.getWidth();
        bounds.height = sharedMemory.getHeight();
    }

    public int getWidth() {
        return bounds.width;
    }

    public int getHeight() {
        return bounds.height;
    }

    public boolean isInitialized() {
        return sharedMemory != null;
    }

    public double getDeviceScaleFactor() {
        return isInitialized() ? sharedMemory.getDeviceScaleFactor() : 1.0;
    }

    public void addConsumer(ImageConsumer ic) {
        // ignores addConsumer call
    }

    public boolean isConsumer(ImageConsumer ic) {
        // always returns false
        return false;
    }

    public void removeConsumer(ImageConsumer ic) {
        // ignores removeConsumer call
    }

    /**
     * Replaces any earlier consumer, then sends the size, the color model and the full bounds as
     * one frame.
     */
    public void startProduction(ImageConsumer ic) {
        consumer = ic;
        consumer.setDimensions(getWidth(), getHeight());
        consumer.setColorModel(colorModel);
        updatePixels(bounds);
    }

    public void requestTopDownLeftRightResend(ImageConsumer ic) {
        // ignores requestTopDownLeftRightResend call
    }

    public void updatePixels(Rectangle... dirtyRects) {
        if (consumer != null && sharedMemory != null) {
            for (Rectangle dirtyRect : dirtyRects) {
                final int[] pixels = sharedMemory.readPixels(dirtyRect, 4);
                if (pixels != null) {
                    // Size and color model are sent again before each rectangle, so a size change
                    // from resetMemory reaches the consumer with the next update.
                    consumer.setDimensions(getWidth(), getHeight());
                    consumer.setColorModel(colorModel);
                    // The array holds only the rectangle, row after row, so it starts at offset 0
                    // with a scan width equal to the rectangle's width.
                    consumer.setPixels(dirtyRect.x, dirtyRect.y,
                                       dirtyRect.width, dirtyRect.height,
                                       colorModel, pixels, 0, dirtyRect.width);
                    // Ends a frame after each rectangle rather than once per call.
                    consumer.imageComplete(ImageConsumer.SINGLEFRAMEDONE);
                } else {
                    // A failed read is logged and skipped, and the remaining rectangles are still
                    // processed.
                    LOGGER.info("Failed to read pixels from shared memory.");
                }
            }
        }
    }
}
