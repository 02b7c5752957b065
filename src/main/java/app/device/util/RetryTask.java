/*
 * Works with a scheduler: setFuture stores the scheduled handle, setReady can switch the condition
 * from any thread, and run fires the callback at most once.
 */
package app.device.util;

import java.util.concurrent.ScheduledFuture;

/**
 * A polled task: each run checks whether it has been made ready; the first run that finds it
 * ready stops the polling and tells the callback.
 */
public class RetryTask implements Runnable {
    private volatile boolean ready;
    private volatile boolean done;
    private ScheduledFuture<?> future;
    private TaskCallback callback;

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public synchronized void setFuture(ScheduledFuture<?> future) {
        this.future = future;
    }

    public synchronized void setCallback(TaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        TaskCallback target;
        // The check and the setting of done happen under one lock, so two overlapping runs can
        // never both pass. The callback is called after the lock is released.
        synchronized (this) {
            if (!ready || done) {
                return;
            }
            done = true;
            if (future != null) {
                // cancel(false) lets the current run finish. If no future was set, scheduling goes
                // on, but done makes every later run return at once.
                future.cancel(false);
            }
            target = callback;
        }
        if (target != null) {
            target.onFinished();
        }
    }
}
