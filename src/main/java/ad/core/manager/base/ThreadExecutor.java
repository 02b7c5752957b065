/*
 * Holds one process-wide ExecutorService, created when the class loads, and every accessor returns
 * the same wrapper around it.
 */
package ad.core.manager.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs background work on a worker thread; callers reach it as getInstance(), instance() or getExecutor(). */
public class ThreadExecutor {
    private static final ThreadExecutor INSTANCE = new ThreadExecutor();
    /**
     * A cached pool reuses idle threads and starts a new one whenever all are busy, with no upper
     * limit, so a task never waits behind another.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static ThreadExecutor getInstance() {
        return INSTANCE;
    }

    public static ThreadExecutor instance() {
        return INSTANCE;
    }

    public static ThreadExecutor getExecutor() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
