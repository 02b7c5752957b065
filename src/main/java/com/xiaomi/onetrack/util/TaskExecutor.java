/*
 * Runs background work on a fixed pool of two shared threads created when the class loads; further
 * tasks wait in the pool's queue. submit keeps a task's exception inside the returned Future,
 * whereas execute lets it reach the worker thread.
 */
package com.xiaomi.onetrack.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** Background thread pool of the analytics layer. */
public class TaskExecutor {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    public static Future<?> submit(Runnable runnable) {
        return EXECUTOR.submit(runnable);
    }
}
