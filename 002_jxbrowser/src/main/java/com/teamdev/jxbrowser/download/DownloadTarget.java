package com.teamdev.jxbrowser.download;

/**
 * Where a {@link Download} goes.
 */
public interface DownloadTarget {

    /**
     * The name the page suggests for the file, e.g. the last segment of its URL.
     */
    default String suggestedFileName() {
        return com.teamdev.jxbrowser.browser.internal.rpc.DownloadTarget.cast(this)
                                                                         .getSuggestedFileName();
    }
}
