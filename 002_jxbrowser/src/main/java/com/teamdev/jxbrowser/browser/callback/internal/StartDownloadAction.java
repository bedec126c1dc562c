package com.teamdev.jxbrowser.browser.callback.internal;

import com.teamdev.jxbrowser.browser.callback.StartDownloadCallback;
import com.teamdev.jxbrowser.browser.internal.rpc.StartDownload;
import com.teamdev.jxbrowser.internal.Preconditions;
import com.teamdev.jxbrowser.internal.rpc.Protobuf;

import java.nio.file.Path;
import java.util.function.Consumer;

/**
 * Answers a {@link StartDownloadCallback} request with the response it is made with.
 */
public final class StartDownloadAction implements StartDownloadCallback.Action {

    private final Consumer<? super StartDownload.Response> respond;

    public StartDownloadAction(Consumer<? super StartDownload.Response> respond) {
        this.respond = Preconditions.checkNotNull(respond);
    }

    /**
     * The engine writes the file, so a relative {@code target} is made absolute here, against
     * this process's working directory.
     */
    @Override
    public void download(Path target) {
        respond.accept(StartDownload.Response.newBuilder()
                                             .setDownloadTo(target.toAbsolutePath().toString())
                                             .build());
    }

    @Override
    public void cancel() {
        respond.accept(StartDownload.Response.newBuilder()
                                             .setCancel(Protobuf.empty())
                                             .build());
    }
}
