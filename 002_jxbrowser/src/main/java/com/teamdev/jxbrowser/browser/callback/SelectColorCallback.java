package com.teamdev.jxbrowser.browser.callback;

import com.teamdev.jxbrowser.browser.internal.rpc.SelectColor;
import com.teamdev.jxbrowser.callback.AsyncCallback;
import com.teamdev.jxbrowser.ui.Color;

/**
 * The callback that is called when the page asks to choose a color, e.g. on a click on
 * {@code <input type="color">}.
 *
 * <p>The page waits until {@link Action#select(Color)} or {@link Action#cancel()} is called.
 */
@FunctionalInterface
public interface SelectColorCallback
        extends AsyncCallback<SelectColorCallback.Params, SelectColorCallback.Action>,
                BrowserCallback {

    /**
     * The parameters of the request.
     */
    interface Params {

        /**
         * The color the chooser starts with: the current value of the input.
         */
        default Color defaultColor() {
            return SelectColor.Request.cast(this).getDefaultColor();
        }
    }

    /**
     * The answer to the request. Only the first call counts.
     */
    interface Action {

        /**
         * Gives the page {@code color}.
         */
        void select(Color color);

        /**
         * Leaves the page's color as it is.
         */
        void cancel();
    }
}
