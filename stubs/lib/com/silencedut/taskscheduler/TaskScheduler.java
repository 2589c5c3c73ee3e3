/*
 * Stand-in for the TaskScheduler library (not served by the registry): runs work on a shared pool
 * of background threads.
 */
package com.silencedut.taskscheduler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskScheduler {

    private static final ExecutorService executor = Executors.newCachedThreadPool();

    private TaskScheduler() {
    }

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
