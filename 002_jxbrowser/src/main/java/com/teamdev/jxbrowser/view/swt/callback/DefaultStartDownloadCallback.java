package com.teamdev.jxbrowser.view.swt.callback;

import com.teamdev.jxbrowser.browser.callback.StartDownloadCallback;
import com.teamdev.jxbrowser.view.swt.internal.SafeAsyncExecutor;

import java.nio.file.Paths;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;

/**
 * The default implementation of {@link StartDownloadCallback}.
 *
 * <p>Processes requests for downloading a file from the web.
 *
 * <p>Override to provide or change downloading behavior for a user.
 *
 * <pre>{@code browser.set(StartDownloadCallback.class, (params, tell) -> {
 *     // Ask (or not) a user to save a file.
 *     Path download = chooseDownload(params);
 *     // Download a file.
 *     tell.download(download);
 * });}</pre>
 */
public final class DefaultStartDownloadCallback extends DefaultCallback implements StartDownloadCallback {

    /**
     * Creates a new callback for the given {@code parent} view to display a file choose dialog when
     * a user downloads a file.
     */
    public DefaultStartDownloadCallback(Composite parent) {
        super(parent);
    }

    @Override
    public void on(Params params, Action tell) {
        // Exactly one of download or cancel is sent; tell::cancel is the executor's alternative to
        // the dialog task.
        SafeAsyncExecutor.asyncExec(widget(), () -> {
            FileDialog fileDialog = new FileDialog(((Composite) widget()).getShell(), SWT.SAVE);
            // A single "*.*" filter lists every file, whatever the extension of the suggested
            // name.
            fileDialog.setFilterExtensions(new String[] {"*.*"});
            fileDialog.setFileName(params.download().target().suggestedFileName());
            // Returns null when the user cancels, otherwise the full path of the chosen file.
            String fileName = fileDialog.open();
            if (fileName != null) {
                tell.download(Paths.get(fileName));
            } else {
                tell.cancel();
            }
        }, tell::cancel);
    }
}
