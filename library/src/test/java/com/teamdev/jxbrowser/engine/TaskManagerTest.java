/*
 * One engine serves the whole class; the temp directories are static so @BeforeAll can pass them
 * to it. The test shows and hides the task manager and confirms each call through a line in the
 * engine's log in userDataDir.
 */
package com.teamdev.jxbrowser.engine;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;

/**
 * The task manager is shown and hidden by the engine process.
 */
class TaskManagerTest {

    @TempDir
    static Path chromiumDir;

    @TempDir
    static Path userDataDir;

    private static Engine engine;

    @BeforeAll
    static void startEngine() {
        engine = Engine.newInstance(EngineOptions.newBuilder(RenderingMode.OFF_SCREEN)
                                                 .chromiumDir(chromiumDir)
                                                 .userDataDir(userDataDir)
                                                 .build());
    }

    @AfterAll
    static void closeEngine() {
        engine.close();
    }

    @Test
    void showAndHideReachTheEngine() throws Exception {
        // Reads the log in the same userDataDir that the engine was given at startup.
        EngineLog log = new EngineLog(userDataDir);

        engine.taskManager().show();
        log.assertContains("task-manager shown");

        engine.taskManager().hide();
        log.assertContains("task-manager hidden");
    }
}
