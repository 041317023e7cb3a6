package com.fenralia.app;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the analytics SDK calls off the main thread, one after another in the order they were added.
 */
public class SdkRun {
    /**
     * One thread, so tasks never overlap and run strictly in the order they were added.
     */
    private static final ExecutorService QUEUE = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "SdkRun");
        // Daemon, so pending tasks never keep the process alive.
        thread.setDaemon(true);
        return thread;
    });

    public static void addTask(Runnable task) {
        QUEUE.execute(() -> {
            try {
                task.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
