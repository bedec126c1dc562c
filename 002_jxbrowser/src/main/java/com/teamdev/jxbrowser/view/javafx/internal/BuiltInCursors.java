/*
 * Holds one shared table that maps each rpc cursor Type to a JavaFX Cursor. The table is built
 * once and handed out by instance().
 */
package com.teamdev.jxbrowser.view.javafx.internal;

import com.teamdev.jxbrowser.ui.internal.ToolkitCursors;
import com.teamdev.jxbrowser.ui.internal.rpc.Cursor.Type;

import javafx.scene.Cursor;

/**
 * The class has only static access, and the private constructor keeps it from being instantiated.
 */
final class BuiltInCursors {

    private BuiltInCursors() {
    }

    /**
     * The first call loads the Holder enum, and the JVM builds the table exactly once during that
     * class initialisation. Concurrent first calls therefore see the same instance.
     */
    static ToolkitCursors<Cursor> instance() {
        return Holder.INSTANCE.cursors;
    }

    private enum Holder {

        /**
         * This single constant owns the table, and callers reach it only through instance().
         */
        INSTANCE;

        /**
         * North-south shows V_RESIZE and east-west H_RESIZE. The two diagonals, which have no
         * two-way cursor here, show NE_RESIZE and NW_RESIZE.
         */
        private final ToolkitCursors<Cursor> cursors =
                ToolkitCursors.<Cursor>newBuilder()
                        .add(Type.POINTER, Cursor.DEFAULT)
                        .add(Type.CROSS, Cursor.CROSSHAIR)
                        .add(Type.HAND, Cursor.HAND)
                        .add(Type.WAIT, Cursor.WAIT)
                        .add(Type.IBEAM, Cursor.TEXT)
                        .add(Type.NONE, Cursor.NONE)
                        .add(Type.NORTH_RESIZE, Cursor.N_RESIZE)
                        .add(Type.EAST_RESIZE, Cursor.E_RESIZE)
                        .add(Type.SOUTH_RESIZE, Cursor.S_RESIZE)
                        .add(Type.WEST_RESIZE, Cursor.W_RESIZE)
                        .add(Type.NORTH_EAST_RESIZE, Cursor.NE_RESIZE)
                        .add(Type.SOUTH_EAST_RESIZE, Cursor.SE_RESIZE)
                        .add(Type.NORTH_WEST_RESIZE, Cursor.NW_RESIZE)
                        .add(Type.SOUTH_WEST_RESIZE, Cursor.SW_RESIZE)
                        .add(Type.NORTH_SOUTH_RESIZE, Cursor.V_RESIZE)
                        .add(Type.EAST_WEST_RESIZE, Cursor.H_RESIZE)
                        .add(Type.NORTH_EAST_SOUTH_WEST_RESIZE, Cursor.NE_RESIZE)
                        .add(Type.NORTH_WEST_SOUTH_EAST_RESIZE, Cursor.NW_RESIZE)
                        .build();
    }
}
