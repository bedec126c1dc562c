/*
 * Builds JavaFX Dragboards with no real drag behind them by wrapping an in-memory TKClipboard
 * through the toolkit's DragboardHelper. ofText makes such a dragboard and sets plain text on it.
 * Setting the content fills the private Clipboard through putContent, which replaces the whole
 * map, and reads answer from that map. The clipboard offers COPY as its one transfer mode, and it
 * keeps whatever drag view and offsets it is given, to hand them back.
 */
package com.teamdev.jxbrowser.view.javafx;

import com.sun.javafx.scene.input.DragboardHelper;
import com.sun.javafx.tk.TKClipboard;

import java.security.AccessControlContext;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javafx.scene.image.Image;
import javafx.scene.input.DataFormat;
import javafx.scene.input.Dragboard;
import javafx.scene.input.TransferMode;
import javafx.util.Pair;

/**
 * Dragboards of drags that a test makes up, as a drag from another application would bring them.
 */
final class Dragboards {

    /**
     * A holder of static factories, with no instances.
     */
    private Dragboards() {
    }

    /**
     * Returns a dragboard that carries {@code text} and lets it be copied.
     */
    static Dragboard ofText(String text) {
        // The dragboard keeps this clipboard as its store, so all content it holds lives in the
        // clipboard's map.
        Dragboard dragboard = DragboardHelper.createDragboard(new Clipboard());
        // Map.of rejects null, so a null text throws here.
        dragboard.setContent(Map.of(DataFormat.PLAIN_TEXT, text));
        return dragboard;
    }

    /**
     * The content of a dragboard, kept in memory.
     */
    private static final class Clipboard implements TKClipboard {

        /**
         * The formats and values of the last putContent, keyed by DataFormat.
         */
        private final Map<DataFormat, Object> content = new HashMap<>();
        /**
         * The drag view and its offsets are kept just to be returned by their getters.
         */
        private Image dragView;
        private double dragViewOffsetX;
        private double dragViewOffsetY;

        /**
         * Has nothing to do, because the content is never checked against a security context.
         */
        @Override
        public void setSecurityContext(AccessControlContext context) {
        }

        @Override
        public Set<DataFormat> getContentTypes() {
            // A copy, so callers cannot change the content through the returned set.
            return Set.copyOf(content.keySet());
        }

        @SafeVarargs
        @Override
        public final boolean putContent(Pair<DataFormat, Object>... items) {
            // Cleared first, so each call replaces the earlier content instead of adding to it.
            content.clear();
            for (Pair<DataFormat, Object> item : items) {
                content.put(item.getKey(), item.getValue());
            }
            // Reports that the content was taken.
            return true;
        }

        @Override
        public Object getContent(DataFormat format) {
            return content.get(format);
        }

        @Override
        public boolean hasContent(DataFormat format) {
            return content.containsKey(format);
        }

        @Override
        public Set<TransferMode> getTransferModes() {
            // COPY alone, so a drag with this dragboard offers copying and nothing else.
            return Set.of(TransferMode.COPY);
        }

        @Override
        public void setDragView(Image image) {
            dragView = image;
        }

        @Override
        public void setDragViewOffsetX(double offsetX) {
            dragViewOffsetX = offsetX;
        }

        @Override
        public void setDragViewOffsetY(double offsetY) {
            dragViewOffsetY = offsetY;
        }

        @Override
        public Image getDragView() {
            return dragView;
        }

        @Override
        public double getDragViewOffsetX() {
            return dragViewOffsetX;
        }

        @Override
        public double getDragViewOffsetY() {
            return dragViewOffsetY;
        }
    }
}
