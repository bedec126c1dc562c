/*
 * Builds, once, a lookup table from browser cursor types to SWT cursor constants and hands it out
 * through a static accessor. The table lives in a single-constant enum, so it is created on the
 * enum's first use and shared by every caller afterwards.
 */
package com.teamdev.jxbrowser.view.swt.internal;

import com.teamdev.jxbrowser.ui.internal.ToolkitCursors;
import com.teamdev.jxbrowser.ui.internal.rpc.Cursor;

import org.eclipse.swt.SWT;

/**
 * Maps cursor types to the built-in SWT icons.
 */
final class BuiltInCursors {

    private BuiltInCursors() {
    }

    /**
     * Returns the shared table; each call yields the same instance, so lookups never rebuild it.
     */
    static ToolkitCursors<Integer> instance() {
        return Holder.INSTANCE.cursors;
    }

    private enum Holder {

        INSTANCE;

        /**
         * NOT_ALLOWED maps to SWT.CURSOR_NO and POINTER to SWT.CURSOR_ARROW, so the names differ
         * between the two sides; only the types added here have an entry in the table.
         */
        private final ToolkitCursors<Integer> cursors =
                ToolkitCursors.<Integer>newBuilder()
                        .add(Cursor.Type.CROSS, SWT.CURSOR_CROSS)
                        .add(Cursor.Type.HAND, SWT.CURSOR_HAND)
                        .add(Cursor.Type.WAIT, SWT.CURSOR_WAIT)
                        .add(Cursor.Type.IBEAM, SWT.CURSOR_IBEAM)
                        .add(Cursor.Type.NOT_ALLOWED, SWT.CURSOR_NO)
                        .add(Cursor.Type.POINTER, SWT.CURSOR_ARROW)
                        .add(Cursor.Type.NORTH_RESIZE, SWT.CURSOR_SIZEN)
                        .add(Cursor.Type.EAST_RESIZE, SWT.CURSOR_SIZEE)
                        .add(Cursor.Type.SOUTH_RESIZE, SWT.CURSOR_SIZES)
                        .add(Cursor.Type.WEST_RESIZE, SWT.CURSOR_SIZEW)
                        .add(Cursor.Type.NORTH_EAST_RESIZE, SWT.CURSOR_SIZENE)
                        .add(Cursor.Type.SOUTH_EAST_RESIZE, SWT.CURSOR_SIZESE)
                        .add(Cursor.Type.NORTH_WEST_RESIZE, SWT.CURSOR_SIZENW)
                        .add(Cursor.Type.SOUTH_WEST_RESIZE, SWT.CURSOR_SIZESW)
                        .add(Cursor.Type.NORTH_SOUTH_RESIZE, SWT.CURSOR_SIZENS)
                        .add(Cursor.Type.EAST_WEST_RESIZE, SWT.CURSOR_SIZEWE)
                        .add(Cursor.Type.NORTH_EAST_SOUTH_WEST_RESIZE, SWT.CURSOR_SIZENESW)
                        .add(Cursor.Type.NORTH_WEST_SOUTH_EAST_RESIZE, SWT.CURSOR_SIZENWSE)
                        .build();
    }
}
