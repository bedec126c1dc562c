/*
 * Forwards show and hide for an engine's task manager over RPC. The constructor binds a
 * task-manager stub to the engine's ID and connection. Each call first runs checkNotClosed, then
 * invokes the stub with the engine's ID.
 */
package com.teamdev.jxbrowser.engine.internal;

import com.teamdev.jxbrowser.engine.TaskManager;
import com.teamdev.jxbrowser.internal.CloseableImpl;
import com.teamdev.jxbrowser.internal.rpc.ServiceConnectionImpl;
import com.teamdev.jxbrowser.internal.rpc.TaskManagerStub;

/**
 * The task manager of an engine, shown and hidden by the engine process.
 */
final class TaskManagerImpl extends CloseableImpl implements TaskManager {

    private final EngineImpl engine;
    private final ServiceConnectionImpl<TaskManagerStub> rpc;

    TaskManagerImpl(EngineImpl engine) {
        this.engine = engine;
        // engine.connection() is read only here, so later calls reuse this one service connection.
        this.rpc = new ServiceConnectionImpl<>(engine.id(), engine.connection(), TaskManagerStub::new);
    }

    @Override
    public void show() {
        checkNotClosed();
        rpc.invoke(rpc.stub()::show, engine.id());
    }

    @Override
    public void hide() {
        checkNotClosed();
        rpc.invoke(rpc.stub()::hide, engine.id());
    }
}
