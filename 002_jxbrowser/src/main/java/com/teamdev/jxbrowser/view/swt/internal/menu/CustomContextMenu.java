/*
 * Builds a pop-up menu from the items a page adds, with one push item per custom item, labeled by
 * its text; selecting an item answers the request with that same item.
 */
package com.teamdev.jxbrowser.view.swt.internal.menu;

import com.teamdev.jxbrowser.browser.callback.ShowContextMenuCallback;
import com.teamdev.jxbrowser.menu.CustomContextMenuItem;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

/**
 * The menu of the items that the page adds, in their order.
 */
public final class CustomContextMenu extends ContextMenu {

    private final List<CustomContextMenuItem> items;

    public CustomContextMenu(List<CustomContextMenuItem> items) {
        // The copy keeps later changes to the caller's list out of the menu; List.copyOf throws on
        // a null element.
        this.items = List.copyOf(items);
    }

    @Override
    void addItems(Menu menu, ShowContextMenuCallback.Action tell) {
        for (CustomContextMenuItem customItem : items) {
            MenuItem item = new MenuItem(menu, SWT.PUSH);
            item.setText(customItem.text());
            item.addListener(SWT.Selection, event -> tell.selectCustomItem(customItem));
        }
    }
}
