package ad.core.manager.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ad.core.manager.base.executor.BackgroundTask;

/** Runs background tasks on a worker thread. */
public class ThreadExecutor {
    private static final ThreadExecutor INSTANCE = new ThreadExecutor();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static ThreadExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(BackgroundTask task) {
        executor.execute(task);
    }
}
