/*
 * Accumulates foreground time on the boot clock. markResume stamps a start, onTick adds the
 * elapsed span to the total and restarts the stamp, and onStop does a final tick and then stops
 * counting.
 */
package app.cache.api;

import android.os.SystemClock;

/** Adds up the time an app spends in the foreground, between a resume and a stop. */
public class UsageTracker {
    public long resumedAt;
    public long foregroundMillis;

    public void clearState() {
        resumedAt = 0L;
        foregroundMillis = 0L;
    }

    public void markResume() {
        resumedAt = SystemClock.elapsedRealtime();
    }

    public void onStop() {
        onTick();
        resumedAt = 0L;
    }

    public void onTick() {
        // A resumedAt of 0 means not resumed, so ticks after onStop add nothing. For example, a
        // resume at 1000 followed by a tick at 4000 adds 3000 and moves the stamp to 4000.
        if (resumedAt > 0L) {
            long now = SystemClock.elapsedRealtime();
            foregroundMillis += now - resumedAt;
            resumedAt = now;
        }
    }
}
