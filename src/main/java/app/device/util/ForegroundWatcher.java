/*
 * A Runnable meant to be scheduled repeatedly. Each run logs the class name of the current front
 * Activity, or null when there is none. The future that schedules it is stored so that cancel can
 * stop it.
 */
package app.device.util;

import android.app.Activity;

import java.util.concurrent.ScheduledFuture;

import app.asset.crypto.Logger2;
import app.sdk.core.AppContext;

/** Watches, while sign-in runs, whether the game's Activity is back in front, and logs it. */
public class ForegroundWatcher implements Runnable {
    private ScheduledFuture<?> future;

    public synchronized void setFuture(ScheduledFuture<?> future) {
        this.future = future;
    }

    /**
     * Does nothing if no future has been set yet. It shares the lock with setFuture, so it sees a
     * future set from another thread.
     */
    public synchronized void cancel(boolean interrupt) {
        if (future != null) {
            future.cancel(interrupt);
        }
    }

    @Override
    public void run() {
        Activity front = AppContext.getInstance().getActivity();
        Logger2.debug("ForegroundWatcher", "in front: " + (front == null ? null : front.getLocalClassName()));
    }
}
