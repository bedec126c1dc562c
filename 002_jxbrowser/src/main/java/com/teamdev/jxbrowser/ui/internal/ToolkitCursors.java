package com.teamdev.jxbrowser.ui.internal;

import com.teamdev.jxbrowser.internal.Preconditions;
import com.teamdev.jxbrowser.ui.internal.rpc.Cursor;

import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;

/**
 * The cursors of a UI toolkit that stand for engine cursor types.
 *
 * @param <T> the toolkit's representation of a cursor, e.g. an SWT cursor style
 */
public final class ToolkitCursors<T> {

    private final Map<Cursor.Type, T> cursors;

    private ToolkitCursors(Map<Cursor.Type, T> cursors) {
        this.cursors = cursors;
    }

    public static <T> Builder<T> newBuilder() {
        return new Builder<>();
    }

    /**
     * Returns the toolkit cursor of {@code type}, or empty if the toolkit has none.
     */
    Optional<T> get(Cursor.Type type) {
        return Optional.ofNullable(cursors.get(type));
    }

    /**
     * Builds {@link ToolkitCursors}.
     */
    public static final class Builder<T> {

        private final Map<Cursor.Type, T> cursors = new EnumMap<>(Cursor.Type.class);

        private Builder() {
        }

        public Builder<T> add(Cursor.Type type, T cursor) {
            cursors.put(Preconditions.checkNotNull(type), Preconditions.checkNotNull(cursor));
            return this;
        }

        public ToolkitCursors<T> build() {
            return new ToolkitCursors<>(new EnumMap<>(cursors));
        }
    }
}
