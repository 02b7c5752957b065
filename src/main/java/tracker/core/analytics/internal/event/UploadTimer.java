/*
 * Keeps one repeating task on a main-looper Handler that flushes EventReporter's queue every 60
 * seconds. start() schedules the first tick a full period from now, each tick reposts itself after
 * flushing, and cancel() removes whatever tick is pending.
 */
package tracker.core.analytics.internal.event;

import android.os.Handler;
import android.os.Looper;

import tracker.core.analytics.internal.report.EventReporter;

/** The tracker's upload timer: while started, the queue is sent once a minute. */
public class UploadTimer {
    private static final UploadTimer INSTANCE = new UploadTimer();
    private static final long PERIOD_MS = 60000L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            EventReporter.getInstance().flush();
            handler.postDelayed(this, PERIOD_MS);
        }
    };

    public static UploadTimer getInstance() {
        return INSTANCE;
    }

    public void start() {
        // Removing any pending tick first means only one tick is ever queued, so calling start()
        // twice restarts the 60-second wait rather than doubling the upload rate.
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, PERIOD_MS);
    }

    public void cancel() {
        handler.removeCallbacks(tick);
    }
}
