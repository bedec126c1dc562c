package com.teamdev.jxbrowser.download;

/**
 * A file that the page downloads.
 */
public interface Download {

    /**
     * Where the file goes.
     */
    default DownloadTarget target() {
        return com.teamdev.jxbrowser.browser.internal.rpc.Download.cast(this).getTarget();
    }
}
