package com.teamdev.jxbrowser.internal.rpc;

import com.teamdev.jxbrowser.deps.com.google.protobuf.RpcCallback;
import com.teamdev.jxbrowser.deps.com.google.protobuf.RpcController;

/**
 * A unary method of a stub, e.g. {@code stub::mute}.
 */
@FunctionalInterface
public interface RpcFunction<RequestT, ResponseT> {

    void run(RpcController controller, RequestT request, RpcCallback<ResponseT> done);
}
