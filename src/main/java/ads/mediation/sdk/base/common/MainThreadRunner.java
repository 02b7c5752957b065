/*
 * Lets callers on any thread run work on the main thread.
 */
package ads.mediation.sdk.base.common;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread: at once when called there, else posted. */
public final class MainThreadRunner {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void runOnUi(Runnable runnable) {
        // On the main thread the runnable finishes before runOnUi returns; from any other thread
        // it runs later, so the caller must not assume it is done.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }
}
