package com.teamdev.jxbrowser.view.javafx.callback;

import com.teamdev.jxbrowser.browser.callback.SelectColorCallback;
import com.teamdev.jxbrowser.internal.util.GeometryUtil;
import com.teamdev.jxbrowser.internal.util.Preconditions;
import com.teamdev.jxbrowser.logging.Logger;
import com.teamdev.jxbrowser.ui.Color;
import com.teamdev.jxbrowser.view.javafx.internal.Platform;
import com.teamdev.jxbrowser.view.javafx.internal.dialog.ColorDialog;
import com.teamdev.jxbrowser.view.javafx.internal.dialog.DialogAction;

import javafx.scene.Node;
import javafx.stage.Window;

/**
 * The default implementation of {@link SelectColorCallback} for JavaFX.
 *
 * <p>Shows a modal <b>Color Chooser</b> dialog over the window of the view, starting with the
 * page's colour.
 *
 * <p>Override to provide a <b>Color Chooser</b> dialog of your own:
 * <pre>{@code browser.set(SelectColorCallback.class, (params, action) -> {
 *     Platform.runLater(() -> {
 *         ColorPickerDialog dialog = new ColorPickerDialog(convert(params.defaultColor()));
 *         dialog.showAndWait()
 *               .ifPresentOrElse(color -> action.select(convert(color)), action::cancel);
 *     });
 * });}</pre>
 */
public final class DefaultSelectColorCallback implements SelectColorCallback {

    private final Node parent;

    /**
     * Creates a callback that shows its dialog over the window of {@code parent}, the view.
     */
    public DefaultSelectColorCallback(Node parent) {
        this.parent = Preconditions.checkNotNull(parent);
    }

    @Override
    public void on(Params params, Action tell) {
        // The dialog is shown on the JavaFX thread; the request waits for it meanwhile. Every
        // path ends in exactly one select or cancel.
        Platform.runLater(() -> {
            try {
                Window window = Platform.getWindow(parent);
                if (window == null) {
                    tell.cancel();
                    return;
                }
                Color color = params.defaultColor();
                javafx.scene.paint.Color initialColor = javafx.scene.paint.Color.color(
                        clamp(color.red()), clamp(color.green()), clamp(color.blue()));
                ColorDialog dialog = new ColorDialog(window, initialColor, DialogAction.OK,
                                                     DialogAction.CANCEL);
                // Blocks until the dialog closes.
                if (dialog.show() == DialogAction.OK && dialog.getSelectedColor() != null) {
                    javafx.scene.paint.Color selected = dialog.getSelectedColor();
                    tell.select(GeometryUtil.makeColor((float) selected.getRed(),
                                                       (float) selected.getGreen(),
                                                       (float) selected.getBlue(),
                                                       (float) selected.getOpacity()));
                } else {
                    tell.cancel();
                }
            } catch (RuntimeException e) {
                Logger.error("Failed to show the color dialog", e);
                tell.cancel();
            }
        });
    }

    private static double clamp(float value) {
        return Math.max(0, Math.min(1, value));
    }
}
