package com.teamdev.jxbrowser.browser.callback;

import com.teamdev.jxbrowser.annotation.Immutable;
import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.browser.internal.BrowserImpl;
import com.teamdev.jxbrowser.browser.internal.rpc.ShowContextMenu;
import com.teamdev.jxbrowser.callback.AsyncCallback;
import com.teamdev.jxbrowser.menu.CustomContextMenuItem;
import com.teamdev.jxbrowser.menu.SpellCheckMenu;
import com.teamdev.jxbrowser.ui.Point;

import java.util.Collections;
import java.util.List;

/**
 * The callback that is called when the user asks for a context menu on the page, e.g. with a
 * right click.
 *
 * <p>The page waits until one of the {@link Action} methods is called.
 */
@FunctionalInterface
public interface ShowContextMenuCallback
        extends AsyncCallback<ShowContextMenuCallback.Params, ShowContextMenuCallback.Action>,
                BrowserCallback {

    /**
     * The parameters of the request.
     */
    interface Params {

        /**
         * The browser whose page asks for the menu.
         */
        default Browser browser() {
            return BrowserImpl.of(ShowContextMenu.Request.cast(this).getBrowserId());
        }

        /**
         * Where the menu is asked for, in the coordinates of the browser's view.
         */
        default Point location() {
            return ShowContextMenu.Request.cast(this).getLocation();
        }

        /**
         * The spelling of the word under the menu. Its misspelled word is empty when there is no
         * spelling error there.
         */
        default SpellCheckMenu spellCheckMenu() {
            return ShowContextMenu.Request.cast(this).getSpellCheckMenu();
        }

        /**
         * The items the page adds to its context menu, in their order.
         */
        @Immutable
        default List<CustomContextMenuItem> customContextMenuItems() {
            return Collections.unmodifiableList(
                    ShowContextMenu.Request.cast(this).getCustomContextMenuItemList());
        }
    }

    /**
     * The answer to the request. Only the first call counts.
     */
    interface Action {

        /**
         * Closes the menu without choosing anything.
         */
        void close();

        /**
         * Replaces the misspelled word of the {@linkplain Params#spellCheckMenu() spell check menu}
         * with {@code suggestion}, and closes the menu.
         */
        void replaceMisspelledWord(String suggestion);

        /**
         * Tells the page that {@code item}, one of {@link Params#customContextMenuItems()}, is
         * chosen, and closes the menu.
         */
        void selectCustomItem(CustomContextMenuItem item);
    }
}
