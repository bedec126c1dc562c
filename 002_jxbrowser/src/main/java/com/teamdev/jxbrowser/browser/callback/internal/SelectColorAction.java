/*
 * Turns the answer to a color selection request into a SelectColor.Response and passes it to the
 * consumer given at construction. Each of the two methods builds one response with one of the two
 * choices set.
 */
package com.teamdev.jxbrowser.browser.callback.internal;

import com.teamdev.jxbrowser.browser.callback.SelectColorCallback;
import com.teamdev.jxbrowser.browser.internal.rpc.SelectColor;
import com.teamdev.jxbrowser.internal.Preconditions;
import com.teamdev.jxbrowser.internal.rpc.Protobuf;
import com.teamdev.jxbrowser.ui.Color;

import java.util.function.Consumer;

/**
 * Answers a {@link SelectColorCallback} request with the response it is made with.
 */
public final class SelectColorAction implements SelectColorCallback.Action {

    /**
     * Receives every response this action builds. The action keeps no other state, so each call to
     * select or cancel hands one more response to it.
     */
    private final Consumer<? super SelectColor.Response> respond;

    public SelectColorAction(Consumer<? super SelectColor.Response> respond) {
        this.respond = Preconditions.checkNotNull(respond);
    }

    @Override
    public void select(Color color) {
        // The public Color is cast to its rpc message form, so the response carries the color
        // itself as a message.
        respond.accept(SelectColor.Response.newBuilder()
                                           .setSelect(com.teamdev.jxbrowser.ui.internal.rpc.Color
                                                              .cast(color))
                                           .build());
    }

    @Override
    public void cancel() {
        // Cancel carries no data, so an empty message is set. The choice is told by which field of
        // the response is filled, not by a value.
        respond.accept(SelectColor.Response.newBuilder()
                                           .setCancel(Protobuf.empty())
                                           .build());
    }
}
