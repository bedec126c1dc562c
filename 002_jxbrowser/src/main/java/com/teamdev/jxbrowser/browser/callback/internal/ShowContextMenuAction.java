/*
 * Builds a ShowContextMenu.Response for each of the three answers to a context menu request and
 * passes it to the consumer given at construction. The answers are closing the menu, replacing a
 * misspelled word with a suggestion, and choosing a custom item. Each method sends exactly one
 * response, with the field set that names its answer.
 */
package com.teamdev.jxbrowser.browser.callback.internal;

import com.teamdev.jxbrowser.browser.callback.ShowContextMenuCallback;
import com.teamdev.jxbrowser.browser.internal.rpc.CustomContextMenuItem;
import com.teamdev.jxbrowser.browser.internal.rpc.ShowContextMenu;
import com.teamdev.jxbrowser.internal.Preconditions;
import com.teamdev.jxbrowser.internal.rpc.Protobuf;

import java.util.function.Consumer;

/**
 * Answers a {@link ShowContextMenuCallback} request with the response it is made with.
 */
public final class ShowContextMenuAction implements ShowContextMenuCallback.Action {

    /**
     * Receives each response built by the three answer methods. The action holds no other state.
     */
    private final Consumer<? super ShowContextMenu.Response> respond;

    public ShowContextMenuAction(Consumer<? super ShowContextMenu.Response> respond) {
        this.respond = Preconditions.checkNotNull(respond);
    }

    @Override
    public void close() {
        // Closing carries no data, so an empty message marks it.
        respond.accept(ShowContextMenu.Response.newBuilder()
                                               .setClose(Protobuf.empty())
                                               .build());
    }

    @Override
    public void replaceMisspelledWord(String suggestion) {
        // The suggestion is checked before the response is built, so the consumer is reached only
        // once the check has passed.
        Preconditions.checkNotNull(suggestion);
        respond.accept(ShowContextMenu.Response.newBuilder()
                                               .setReplaceMisspelledWord(suggestion)
                                               .build());
    }

    @Override
    public void selectCustomItem(com.teamdev.jxbrowser.menu.CustomContextMenuItem item) {
        // Only the item's ID goes into the response, read from its rpc form, so the chosen item is
        // matched by that ID and not by its label.
        respond.accept(ShowContextMenu.Response.newBuilder()
                                               .setSelectCustomItem(
                                                       CustomContextMenuItem.cast(item).getId())
                                               .build());
    }
}
