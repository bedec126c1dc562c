package com.teamdev.jxbrowser.browser.callback;

import com.teamdev.jxbrowser.browser.internal.rpc.StartDownload;
import com.teamdev.jxbrowser.callback.AsyncCallback;
import com.teamdev.jxbrowser.download.Download;

import java.nio.file.Path;

/**
 * The callback that is called when the page starts a download, e.g. on a click on
 * {@code <a download href="...">}.
 *
 * <p>Nothing is downloaded until {@link Action#download(Path)} is called.
 */
@FunctionalInterface
public interface StartDownloadCallback
        extends AsyncCallback<StartDownloadCallback.Params, StartDownloadCallback.Action>,
                BrowserCallback {

    /**
     * The parameters of the request.
     */
    interface Params {

        /**
         * The download to start.
         */
        default Download download() {
            return StartDownload.Request.cast(this).getDownload();
        }
    }

    /**
     * The answer to the request. Only the first call counts.
     */
    interface Action {

        /**
         * Downloads the file to {@code target}, replacing a file that is there.
         */
        void download(Path target);

        /**
         * Cancels the download.
         */
        void cancel();
    }
}
