/*
 * Fills a context menu with the dictionary suggestions for a misspelled word, one push item per
 * suggestion in the order given. Selecting an item asks for the word to be replaced with that
 * suggestion, or closes the request when the browser has closed since the menu opened.
 */
package com.teamdev.jxbrowser.view.swt.internal.menu;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.browser.callback.ShowContextMenuCallback;
import com.teamdev.jxbrowser.internal.Preconditions;
import com.teamdev.jxbrowser.menu.SpellCheckMenu;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

/**
 * The menu of a misspelled word: one item per dictionary suggestion, which replaces the word.
 */
public final class SpellingContextMenu extends ContextMenu {

    private final Browser browser;
    private final SpellCheckMenu spellCheckMenu;

    public SpellingContextMenu(Browser browser, SpellCheckMenu spellCheckMenu) {
        // Both are checked here, so a null fails when the menu is built, not when it is shown.
        this.browser = Preconditions.checkNotNull(browser);
        this.spellCheckMenu = Preconditions.checkNotNull(spellCheckMenu);
    }

    @Override
    void addItems(Menu menu, ShowContextMenuCallback.Action tell) {
        for (String suggestion : spellCheckMenu.dictionarySuggestions()) {
            MenuItem item = new MenuItem(menu, SWT.PUSH);
            item.setText(suggestion);
            item.addListener(SWT.Selection, event -> {
                // The browser may have closed while the menu was open.
                if (browser.isClosed()) {
                    tell.close();
                } else {
                    tell.replaceMisspelledWord(suggestion);
                }
            });
        }
        // With no suggestions, one disabled item is added so the menu still shows; nothing can be
        // selected, so dismissing the menu closes the request.
        if (menu.getItemCount() == 0) {
            MenuItem item = new MenuItem(menu, SWT.PUSH);
            item.setText("No suggestions");
            item.setEnabled(false);
        }
    }
}
