// Stands in for the browser engine: the rpc.TaskManager service.
package com.teamdev.jxbrowser.engine.standin;

import com.google.protobuf.Empty;
import com.teamdev.jxbrowser.internal.rpc.EngineId;

/**
 * {@code rpc.TaskManager}: there is no window to show, so it logs each call as {@code task-manager shown}
 * or {@code task-manager hidden}.
 */
final class TaskManagerService {

    private final PageLog log;

    TaskManagerService(PageLog log) {
        this.log = log;
    }

    void registerIn(Services services) {
        services.unary("rpc.TaskManager.Show", EngineId.parser(), engine -> {
            log.line("task-manager shown");
            return Empty.getDefaultInstance();
        });
        services.unary("rpc.TaskManager.Hide", EngineId.parser(), engine -> {
            log.line("task-manager hidden");
            return Empty.getDefaultInstance();
        });
    }
}
