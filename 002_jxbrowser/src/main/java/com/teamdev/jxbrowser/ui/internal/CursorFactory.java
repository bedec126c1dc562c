package com.teamdev.jxbrowser.ui.internal;

import com.teamdev.jxbrowser.browser.internal.rpc.CursorChanged;
import com.teamdev.jxbrowser.internal.Preconditions;
import com.teamdev.jxbrowser.ui.Bitmap;
import com.teamdev.jxbrowser.ui.Point;
import com.teamdev.jxbrowser.ui.internal.BuiltInCursors.BuiltInCursorData;
import com.teamdev.jxbrowser.ui.internal.rpc.Cursor;

import java.util.Optional;

/**
 * Makes the cursor of a UI toolkit for the cursor the engine asks for.
 *
 * <p>A custom cursor is made from its image. A type is made from the toolkit's own cursor if it
 * has one, otherwise from the built-in image of the type, otherwise the default cursor is used.
 *
 * @param <C> the toolkit's cursor
 * @param <S> the toolkit's representation of its own cursors in {@link ToolkitCursors}
 */
public abstract class CursorFactory<C, S> {

    private final ToolkitCursors<S> toolkitCursors;

    protected CursorFactory(ToolkitCursors<S> toolkitCursors) {
        this.toolkitCursors = Preconditions.checkNotNull(toolkitCursors);
    }

    public final C newCursor(CursorChanged event) {
        Cursor cursor = event.getCursor();
        Cursor.Type type = cursor.getType();
        if (type == Cursor.Type.CUSTOM) {
            return customCursor(cursor.getBitmap(), cursor.getHotspot());
        }
        Optional<S> toolkitCursor = toolkitCursors.get(type);
        if (toolkitCursor.isPresent()) {
            return toolkitCursor(toolkitCursor.get());
        }
        Optional<BuiltInCursorData> builtInCursor = BuiltInCursors.of(type);
        if (builtInCursor.isPresent()) {
            return builtInCursor(builtInCursor.get());
        }
        return defaultCursor();
    }

    protected abstract C toolkitCursor(S cursor);

    protected abstract C builtInCursor(BuiltInCursorData data);

    protected abstract C customCursor(Bitmap bitmap, Point hotspot);

    protected abstract C defaultCursor();
}
