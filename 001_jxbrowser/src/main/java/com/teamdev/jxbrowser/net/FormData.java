package com.teamdev.jxbrowser.net;

import com.teamdev.jxbrowser.annotation.Immutable;

import java.util.Collections;
import java.util.List;

/**
 * The body of a posted form, {@code application/x-www-form-urlencoded}.
 */
public interface FormData extends UploadData {

    /**
     * The fields of the form, in their order.
     */
    @Immutable
    default List<Pair> pairs() {
        return Collections.unmodifiableList(
                com.teamdev.jxbrowser.net.internal.rpc.FormData.cast(this).getPairList());
    }

    /**
     * A field of a form: its name and value.
     */
    interface Pair {

        default String key() {
            return com.teamdev.jxbrowser.net.internal.rpc.FormData.Pair.cast(this).getKey();
        }

        default String value() {
            return com.teamdev.jxbrowser.net.internal.rpc.FormData.Pair.cast(this).getValue();
        }
    }
}
