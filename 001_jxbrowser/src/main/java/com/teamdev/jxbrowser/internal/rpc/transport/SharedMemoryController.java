/*
 * Tracks one call's outcome as an error text: the call counts as failed exactly while that text is
 * non-null, and reset clears it.
 */
package com.teamdev.jxbrowser.internal.rpc.transport;

import com.teamdev.jxbrowser.deps.com.google.protobuf.RpcCallback;
import com.teamdev.jxbrowser.deps.com.google.protobuf.RpcController;

/**
 * The controller of one call: holds the error text when the call fails. Calls cannot be
 * cancelled.
 */
public final class SharedMemoryController implements RpcController {

    /**
     * Volatile, so text written by one thread is seen by another thread that then reads failed()
     * or errorText().
     */
    private volatile String errorText;

    @Override
    public void reset() {
        errorText = null;
    }

    @Override
    public boolean failed() {
        return errorText != null;
    }

    @Override
    public String errorText() {
        return errorText;
    }

    @Override
    public void startCancel() {
    }

    @Override
    public void setFailed(String reason) {
        // A null reason leaves the call counted as not failed.
        errorText = reason;
    }

    @Override
    public boolean isCanceled() {
        return false;
    }

    @Override
    public void notifyOnCancel(RpcCallback<Object> callback) {
    }
}
