package com.teamdev.jxbrowser.view.javafx.internal.dnd;

import com.teamdev.jxbrowser.browser.internal.rpc.DragOperation;
import com.teamdev.jxbrowser.browser.internal.rpc.DropData;
import com.teamdev.jxbrowser.browser.internal.rpc.DropMetadata;
import com.teamdev.jxbrowser.internal.ToolkitLibrary;
import com.teamdev.jxbrowser.ui.internal.rpc.Bitmap;
import com.teamdev.jxbrowser.view.javafx.graphics.BitmapImage;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import javafx.scene.image.Image;
import javafx.scene.input.DataFormat;
import javafx.scene.input.Dragboard;
import javafx.scene.input.TransferMode;

import javax.annotation.Nullable;

/**
 * Converts drag and drop data and operations between JavaFX and the engine.
 */
final class DragUtil {

    private static final String TEXT = "text/plain";
    private static final String HTML = "text/html";
    private static final String URL = "text/uri-list";
    private static final String FILES = "Files";

    private DragUtil() {
    }

    /**
     * Returns the content of a JavaFX drag that carries {@code dropData}: a format for each kind of
     * data it has.
     */
    static Map<DataFormat, Object> toDragContent(DropData dropData) {
        Map<DataFormat, Object> content = new HashMap<>();
        if (!dropData.getPlainText().isEmpty()) {
            content.put(DataFormat.PLAIN_TEXT, dropData.getPlainText());
        }
        if (!dropData.getHtml().isEmpty()) {
            content.put(DataFormat.HTML, dropData.getHtml());
        }
        if (!dropData.getUrl().isEmpty()) {
            content.put(DataFormat.URL, dropData.getUrl());
        }
        if (dropData.getFileNamesCount() > 0) {
            content.put(DataFormat.FILES, dropData.getFileNamesList()
                                                  .stream()
                                                  .map(File::new)
                                                  .collect(Collectors.toList()));
        }
        return content;
    }

    /**
     * Returns the data of {@code dragboard} that the engine takes. Everything comes from the
     * dragboard itself; {@code toolkitLibrary} adds nothing.
     */
    static DropData toDropData(ToolkitLibrary toolkitLibrary, Dragboard dragboard) {
        DropData.Builder dropData = DropData.newBuilder();
        if (dragboard.hasString()) {
            dropData.setPlainText(dragboard.getString());
        }
        if (dragboard.hasHtml()) {
            dropData.setHtml(dragboard.getHtml());
        }
        if (dragboard.hasUrl()) {
            dropData.setUrl(dragboard.getUrl());
        }
        if (dragboard.hasFiles()) {
            for (File file : dragboard.getFiles()) {
                dropData.addFileNames(file.getAbsolutePath());
            }
        }
        return dropData.build();
    }

    /**
     * Returns the kinds of data that {@code dragboard} has, as MIME types.
     */
    static DropMetadata toDropMetadata(Dragboard dragboard) {
        DropMetadata.Builder metadata = DropMetadata.newBuilder();
        if (dragboard.hasString()) {
            metadata.addMimeTypes(TEXT);
        }
        if (dragboard.hasHtml()) {
            metadata.addMimeTypes(HTML);
        }
        if (dragboard.hasUrl()) {
            metadata.addMimeTypes(URL);
        }
        if (dragboard.hasFiles()) {
            metadata.addMimeTypes(FILES);
        }
        return metadata.build();
    }

    /**
     * Returns the image of a drag, or {@code null} for an empty bitmap.
     */
    @Nullable
    static Image toImage(Bitmap bitmap) {
        if (bitmap.size().isEmpty()) {
            return null;
        }
        return BitmapImage.toToolkit(bitmap);
    }

    /**
     * Returns the operation of {@code transferMode}; none for {@code null}.
     */
    static DragOperation toDragOperation(@Nullable TransferMode transferMode) {
        if (transferMode == null) {
            return DragOperation.DRAG_OPERATION_NONE;
        }
        switch (transferMode) {
            case COPY:
                return DragOperation.DRAG_OPERATION_COPY;
            case MOVE:
                return DragOperation.DRAG_OPERATION_MOVE;
            case LINK:
                return DragOperation.DRAG_OPERATION_LINK;
            default:
                return DragOperation.DRAG_OPERATION_NONE;
        }
    }

    /**
     * Returns the mask of the operations of {@code transferModes}, e.g. 17 for copy and move.
     */
    static int toDragOperationMask(TransferMode... transferModes) {
        int mask = 0;
        for (TransferMode transferMode : transferModes) {
            mask |= toDragOperation(transferMode).getNumber();
        }
        return mask;
    }

    /**
     * Returns the transfer modes of {@code operation}: none for none.
     */
    static TransferMode[] toTransferMode(DragOperation operation) {
        switch (operation) {
            case DRAG_OPERATION_COPY:
                return new TransferMode[]{TransferMode.COPY};
            case DRAG_OPERATION_MOVE:
                return new TransferMode[]{TransferMode.MOVE};
            case DRAG_OPERATION_LINK:
                return new TransferMode[]{TransferMode.LINK};
            default:
                return TransferMode.NONE;
        }
    }
}
