// Stands in for the browser engine: the rpc.TaskManager service.
package com.teamdev.jxbrowser.engine.standin;

import com.google.protobuf.Empty;
import com.teamdev.jxbrowser.internal.rpc.EngineId;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * {@code rpc.TaskManager}: keeps whether the task manager of an engine is shown (there is no window to
 * show) and logs each call as {@code task-manager shown} or {@code task-manager hidden}.
 */
final class TaskManagerService {

    private final Set<Integer> shown = ConcurrentHashMap.newKeySet();
    private final PageLog log;

    TaskManagerService(PageLog log) {
        this.log = log;
    }

    void registerIn(Services services) {
        services.unary("rpc.TaskManager.Show", EngineId.parser(), engine -> {
            shown.add(engine.getValue());
            log.line("task-manager shown");
            return Empty.getDefaultInstance();
        });
        services.unary("rpc.TaskManager.Hide", EngineId.parser(), engine -> {
            shown.remove(engine.getValue());
            log.line("task-manager hidden");
            return Empty.getDefaultInstance();
        });
    }
}
