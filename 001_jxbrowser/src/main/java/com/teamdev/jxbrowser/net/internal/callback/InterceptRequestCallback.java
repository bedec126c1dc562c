package com.teamdev.jxbrowser.net.internal.callback;

import com.teamdev.jxbrowser.callback.SyncCallback;
import com.teamdev.jxbrowser.net.internal.rpc.InterceptRequest;

/**
 * The engine's callback for a request of a registered scheme. An empty response lets the engine
 * handle the request itself.
 */
public interface InterceptRequestCallback
        extends SyncCallback<InterceptRequest.Request, InterceptRequest.Response> {
}
