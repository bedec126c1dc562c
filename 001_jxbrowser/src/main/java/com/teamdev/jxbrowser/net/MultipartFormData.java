package com.teamdev.jxbrowser.net;

import com.teamdev.jxbrowser.annotation.Immutable;

import java.util.Collections;
import java.util.List;

/**
 * The body of a posted form, {@code multipart/form-data}.
 */
public interface MultipartFormData extends UploadData {

    /**
     * The text fields of the form, in their order.
     */
    @Immutable
    default List<FormData.Pair> pairs() {
        return Collections.unmodifiableList(
                com.teamdev.jxbrowser.net.internal.rpc.MultipartFormData.cast(this).getPairList());
    }
}
