/*
 * Schedules up to the given number of checks on the main thread, delayMs apart. The first check
 * that finds a fatal status restarts the app and ends the chain. A times value of zero or less
 * schedules nothing.
 */
package app.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Re-checks the process status a number of times, and restarts the app once it is fatal. */
public class AppUtils {
    public static void runDelayedChecks(final Context context, final int times, final long delayMs) {
        if (times <= 0) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AppRestarter.hasFatalStatus()) {
                    AppRestarter.restartNow(context);
                } else {
                    // Each check posts the next one with times minus one. Times 3 means checks
                    // after delayMs, 2×delayMs and 3×delayMs, and then none.
                    runDelayedChecks(context, times - 1, delayMs);
                }
            }
        }, delayMs);
    }
}
