/*
 * Immutable value holding a task id, one of the three STATE_ codes and a percent; DownloadWorker
 * posts one after each chunk it copies and one at the end.
 */
package app.cache.store.impl.records;

/** Progress event of a download task, posted on EventBus. */
public class DownloadEvent {
    public static final int STATE_RUNNING = 1;
    public static final int STATE_DONE = 2;
    public static final int STATE_FAILED = 3;

    public final long taskId;
    public final int state;
    /**
     * 0 to 100 while running, 100 on STATE_DONE and 0 on STATE_FAILED.
     */
    public final int progress;

    public DownloadEvent(long taskId, int state, int progress) {
        this.taskId = taskId;
        this.state = state;
        this.progress = progress;
    }

    public long getTaskId() {
        return taskId;
    }
}
