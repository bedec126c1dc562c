package com.teamdev.jxbrowser.view.swt.callback;

import com.teamdev.jxbrowser.browser.callback.ShowContextMenuCallback;
import com.teamdev.jxbrowser.menu.SpellCheckMenu;
import com.teamdev.jxbrowser.view.swt.internal.menu.ContextMenu;
import com.teamdev.jxbrowser.view.swt.internal.menu.CustomContextMenu;
import com.teamdev.jxbrowser.view.swt.internal.menu.SpellingContextMenu;

import org.eclipse.swt.widgets.Composite;

/**
 * The default implementation of {@link ShowContextMenuCallback}.
 *
 * <p>JxBrowser shows SWT-based context menu components for some context menu types
 * such as {@linkplain SpellCheckMenu spell check menu} and
 * {@linkplain ShowContextMenuCallback.Params#customContextMenuItems() custom context menu items}.
 *
 * <p>Override to provide a custom context menu displayed for a user.
 *
 * <pre>{@code browser.set(ShowContextMenuCallback.class, (params, tell) -> {
 *
 *     // Custom implementation showing a menu
 *     Consumer<Runnable> displayContextMenu = action -> {
 *         // Create a context menu using SWT
 *         // Add some items
 *         // Create listeners for each item.
 *         // When a user clicks one of the items,
 *         // the callback provides an Action to interact with the web page.
 *         // For example, action is
 *         // InputEditorMenu.Action.CUT on clicking Cut menu item.
 *     };
 *
 *     // Show the context menu to the user
 *     displayContextMenu.accept(() -> tell.close());
 * });}</pre>
 */
public final class DefaultShowContextMenuCallback extends DefaultCallback implements ShowContextMenuCallback {

    /**
     * Creates a new callback that displays context menu for the specified {@code parent} view.
     */
    public DefaultShowContextMenuCallback(Composite parent) {
        super(parent);
    }

    /**
     * Only one menu is shown per request. A spell-check menu takes precedence, so custom items are
     * not shown for a misspelled word.
     */
    @Override
    public void on(Params params, Action tell) {
        SpellCheckMenu spellCheckMenu = params.spellCheckMenu();
        // An empty misspelled word means the click did not hit a spelling error.
        if (!spellCheckMenu.misspelledWord().isEmpty()) {
            ContextMenu contextMenu = new SpellingContextMenu(params.browser(), spellCheckMenu);
            // The shown menu receives tell and answers the request when an item is chosen or the
            // menu closes.
            contextMenu.show(widget(), params.location(), tell);

        } else if (!params.customContextMenuItems().isEmpty()) {
            ContextMenu contextMenu = new CustomContextMenu(params.customContextMenuItems());
            contextMenu.show(widget(), params.location(), tell);

        } else {
            // Nothing to show, so the request is closed at once rather than left pending.
            tell.close();
        }
    }
}
