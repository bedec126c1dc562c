/*
 * Builds JavaFX cursors for the shared CursorFactory. Mapped types come from the BuiltInCursors
 * table, bundled cursors are loaded from resource URLs, and bitmaps become ImageCursors with their
 * hotspot.
 */
package com.teamdev.jxbrowser.view.javafx.internal;

import com.teamdev.jxbrowser.ui.Bitmap;
import com.teamdev.jxbrowser.ui.Point;
import com.teamdev.jxbrowser.ui.internal.BuiltInCursors.BuiltInCursorData;
import com.teamdev.jxbrowser.ui.internal.CursorFactory;
import com.teamdev.jxbrowser.view.javafx.internal.graphics.CursorImage;

import java.net.URL;
import java.util.Optional;

import javafx.scene.Cursor;
import javafx.scene.ImageCursor;
import javafx.scene.image.Image;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * A {@code Cursor} factory implementation for JavaFX.
 */
@ParametersAreNonnullByDefault
final class FxCursorFactory extends CursorFactory<Cursor, Cursor> {

    FxCursorFactory() {
        super(BuiltInCursors.instance());
    }

    /**
     * Table entries are already JavaFX cursors, so they pass through unchanged.
     */
    @Override
    protected Cursor toolkitCursor(Cursor cursor) {
        return cursor;
    }

    @Override
    protected Cursor builtInCursor(BuiltInCursorData data) {
        return imageCursor(data.resource(), data.hotspot());
    }

    @Override
    protected Cursor customCursor(Bitmap bitmap, Point hotspot) {
        Optional<Image> cursorImage = CursorImage.toToolkit(bitmap);
        return cursorImage
                .map(image -> imageCursor(image, hotspot))
                .orElse(defaultCursor());
    }

    @Override
    protected Cursor defaultCursor() {
        return Cursor.DEFAULT;
    }

    private static Cursor imageCursor(URL url, Point cursorHotspot) {
        Image image = new Image(url.toString());
        return imageCursor(image, cursorHotspot);
    }

    private static Cursor imageCursor(Image image, Point cursorHotspot) {
        // The hotspot's x and y mark the point of the image that acts as the click position.
        return new ImageCursor(image, cursorHotspot.x(), cursorHotspot.y());
    }
}
