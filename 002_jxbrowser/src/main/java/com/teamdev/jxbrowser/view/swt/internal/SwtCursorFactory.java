/*
 * Creates SWT cursors for a single device in three ways: from an SWT style constant, from an image
 * resource with a hotspot, or from a custom bitmap converted to an SWT image. Instances come only
 * from forDevice, which rejects a null device. The constructor hands BuiltInCursors.instance() to
 * the generic CursorFactory, and these overrides supply the toolkit-specific cursor objects.
 */
package com.teamdev.jxbrowser.view.swt.internal;

import com.teamdev.jxbrowser.deps.com.google.common.base.Preconditions;
import com.teamdev.jxbrowser.ui.Bitmap;
import com.teamdev.jxbrowser.ui.Point;
import com.teamdev.jxbrowser.ui.internal.CursorFactory;
import com.teamdev.jxbrowser.view.swt.graphics.BitmapImage;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import javax.annotation.ParametersAreNonnullByDefault;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;

/**
 * Produces {@link Cursor}s for SWT platform.
 */
@ParametersAreNonnullByDefault
final class SwtCursorFactory extends CursorFactory<Cursor, Integer> {

    /**
     * The device to create cursors for.
     */
    private final Device device;

    private SwtCursorFactory(Device device) {
        super(BuiltInCursors.instance());
        this.device = device;
    }

    /**
     * Fails fast with NullPointerException on a null device, before any cursor can be built
     * against it.
     */
    static SwtCursorFactory forDevice(Device device) {
        Preconditions.checkNotNull(device);
        return new SwtCursorFactory(device);
    }

    @Override
    protected Cursor toolkitCursor(Integer cursorStyle) {
        // The Integer is unboxed into an SWT cursor style constant; defaultCursor uses this path
        // with SWT.CURSOR_ARROW.
        return new Cursor(device, cursorStyle);
    }

    @Override
    protected Cursor builtInCursor(com.teamdev.jxbrowser.ui.internal.BuiltInCursors.BuiltInCursorData data) {
        ImageData imageData;
        // Try-with-resources closes the resource stream whether or not decoding succeeds; a read
        // failure is rethrown unchecked because the overridden method declares no checked
        // exceptions.
        try (InputStream stream = data.resourceAsStream()) {
            imageData = new ImageData(stream);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Point hotspot = data.hotspot();
        // The hotspot coordinates are passed as given, relative to the cursor image's top-left
        // pixel.
        return new Cursor(device, imageData, hotspot.x(), hotspot.y());
    }

    @Override
    protected Cursor customCursor(Bitmap bitmap, Point hotspot) {
        Image cursorImage = BitmapImage.toToolkit(device, bitmap);
        // Only the image data of the converted bitmap goes into the cursor, at the given hotspot,
        // so the image is disposed once it is read.
        ImageData imageData = cursorImage.getImageData();
        cursorImage.dispose();
        return new Cursor(device, imageData, hotspot.x(), hotspot.y());
    }

    @Override
    protected Cursor defaultCursor() {
        return toolkitCursor(SWT.CURSOR_ARROW);
    }
}
