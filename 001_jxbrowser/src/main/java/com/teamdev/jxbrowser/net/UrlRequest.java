package com.teamdev.jxbrowser.net;

/**
 * A request of a URL that the engine makes.
 */
public interface UrlRequest {

    /**
     * The URL that is requested.
     */
    default String url() {
        return com.teamdev.jxbrowser.net.internal.rpc.UrlRequest.cast(this).getUrl();
    }
}
