/*
 * Adapts the class to Runnable: run calls the subclass's execute on whatever thread runs the task.
 */
package ad.core.manager.base.executor;

/** A piece of work that ThreadExecutor runs off the main thread. */
public abstract class BackgroundTask implements Runnable {
    public abstract void execute();

    @Override
    public void run() {
        execute();
    }
}
