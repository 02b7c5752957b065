/*
 * Posts runnables to a Handler bound to the main looper, so they run on the UI thread in posting
 * order, either immediately or after a delay in milliseconds.
 */
package app.asset.crypto;

import android.os.Handler;
import android.os.Looper;

/** Runs tasks on the main thread, now or after a delay. */
public final class TaskRunner {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Runnable task) {
        HANDLER.post(task);
    }

    public static void postDelayed(Runnable task, long delayMs) {
        HANDLER.postDelayed(task, delayMs);
    }
}
