package com.teamdev.jxbrowser.internal.rpc.transport;

import com.teamdev.jxbrowser.internal.rpc.RpcFunction;

import java.util.concurrent.CompletableFuture;

/**
 * Makes a stub call and waits for its result.
 */
public final class RpcCallExecutor {

    private RpcCallExecutor() {
    }

    /**
     * Returns an executor for calls over {@code connection}. The calls go through the channel of
     * the stub they are made on, so the executor keeps no state.
     */
    public static RpcCallExecutor newInstance(Connection connection) {
        return new RpcCallExecutor();
    }

    /**
     * Runs {@code function} with {@code request} and blocks until the response arrives.
     *
     * @throws IllegalStateException with the error text if the call fails
     */
    public <RequestT, ResponseT> ResponseT execute(RequestT request,
                                                   RpcFunction<RequestT, ResponseT> function) {
        SharedMemoryController controller = new SharedMemoryController();
        CompletableFuture<ResponseT> response = new CompletableFuture<>();
        function.run(controller, request, response::complete);
        ResponseT result = response.join();
        if (controller.failed()) {
            throw new IllegalStateException(controller.errorText());
        }
        return result;
    }
}
