package com.teamdev.jxbrowser.ui.internal;

import com.teamdev.jxbrowser.ui.Point;
import com.teamdev.jxbrowser.ui.internal.rpc.Cursor;

import java.io.InputStream;
import java.net.URL;
import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;

/**
 * The images of the cursor types that a UI toolkit may lack. The images are resources beside this
 * class, in {@code cursors/}.
 */
public final class BuiltInCursors {

    private static final Map<Cursor.Type, BuiltInCursorData> cursors =
            new EnumMap<>(Cursor.Type.class);

    static {
        add(Cursor.Type.HELP, "help.png", 0, 0);
        add(Cursor.Type.MOVE, "move.png", 8, 8);
        add(Cursor.Type.PROGRESS, "progress.png", 0, 0);
        add(Cursor.Type.NONE, "none.png", 0, 0);
        add(Cursor.Type.NOT_ALLOWED, "not-allowed.png", 8, 8);
        add(Cursor.Type.COPY, "copy.png", 0, 0);
        add(Cursor.Type.ZOOM_IN, "zoom-in.png", 8, 8);
        add(Cursor.Type.ZOOM_OUT, "zoom-out.png", 8, 8);
        add(Cursor.Type.GRAB, "grab.png", 8, 8);
        add(Cursor.Type.GRABBING, "grabbing.png", 8, 8);
    }

    private BuiltInCursors() {
    }

    private static void add(Cursor.Type type, String image, int hotspotX, int hotspotY) {
        cursors.put(type, new BuiltInCursorData("cursors/" + image, Point.of(hotspotX, hotspotY)));
    }

    /**
     * Returns the image of {@code type}, or empty if there is none.
     */
    static Optional<BuiltInCursorData> of(Cursor.Type type) {
        return Optional.ofNullable(cursors.get(type));
    }

    /**
     * The image of a cursor, a 16x16 PNG, and its hotspot.
     */
    public static final class BuiltInCursorData {

        private final String resource;
        private final Point hotspot;

        private BuiltInCursorData(String resource, Point hotspot) {
            this.resource = resource;
            this.hotspot = hotspot;
        }

        public URL resource() {
            return BuiltInCursors.class.getResource(resource);
        }

        public InputStream resourceAsStream() {
            return BuiltInCursors.class.getResourceAsStream(resource);
        }

        public Point hotspot() {
            return hotspot;
        }
    }
}
