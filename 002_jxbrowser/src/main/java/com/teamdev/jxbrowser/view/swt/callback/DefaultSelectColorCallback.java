package com.teamdev.jxbrowser.view.swt.callback;

import com.teamdev.jxbrowser.browser.callback.SelectColorCallback;
import com.teamdev.jxbrowser.internal.util.GeometryUtil;
import com.teamdev.jxbrowser.ui.Color;
import com.teamdev.jxbrowser.view.swt.internal.SafeAsyncExecutor;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.ColorDialog;
import org.eclipse.swt.widgets.Composite;

/**
 * The default implementation of {@link SelectColorCallback}.
 *
 * <p>Processes requests for showing a platform-dependent <b>Color Chooser</b> dialog.
 *
 * <p>Override to provide a <b>Color Chooser</b> dialog for a user to select color.
 *
 * <p>For example:
 * <pre>{@code browser.set(SelectColorCallback.class, (params, action) -> {
 *     ColorDialog dialog = new ColorDialog(shell);
 *     dialog.setRGB(convert(params.defaultColor()));
 *
 *     RGB selected = dialog.open();
 *     if(selected != null) {
 *         action.select(convert(selected));
 *     } else {
 *         action.cancel();
 *     }
 * });}</pre>
 */
public final class DefaultSelectColorCallback
        extends DefaultCallback
        implements SelectColorCallback {

    /**
     * Channels of Color are fractions in 0..1 and SWT RGB uses 0..255 ints, so values are scaled
     * by this factor in both directions.
     */
    private static final float MAX_CHANNEL_VALUE = 255.0F;

    /**
     * Creates a callback for the given {@code parent} view to show a modal color chooser dialog.
     */
    public DefaultSelectColorCallback(Composite parent) {
        super(parent);
    }

    @Override
    public void on(Params params, Action tell) {
        // Every path ends in exactly one select or cancel; tell::cancel is handed to the executor
        // as the alternative to the dialog task.
        SafeAsyncExecutor.asyncExec(widget(), () -> {
            ColorDialog dialog = new ColorDialog(((Composite) widget()).getShell(), SWT.NONE);
            Color color = params.defaultColor();
            // Scaling truncates, so 0.5 becomes 127 rather than 128. The default color's alpha is
            // dropped because SWT RGB has no alpha channel.
            RGB defaultRgb = new RGB(
                    (int) (color.red() * MAX_CHANNEL_VALUE),
                    (int) (color.green() * MAX_CHANNEL_VALUE),
                    (int) (color.blue() * MAX_CHANNEL_VALUE)
            );
            dialog.setRGB(defaultRgb);

            // Blocks until the dialog closes and returns null when the user dismisses it without
            // choosing.
            RGB selected = dialog.open();
            if (selected != null) {
                // Converts back to 0..1, so 127 becomes about 0.498. Alpha is always 1.0, so the
                // chosen color is opaque.
                tell.select(GeometryUtil.makeColor(selected.red / MAX_CHANNEL_VALUE,
                                                   selected.green / MAX_CHANNEL_VALUE,
                                                   selected.blue / MAX_CHANNEL_VALUE,
                                                   1.0f));
            } else {
                tell.cancel();
            }
        }, tell::cancel);
    }
}
