/*
 * Posts runnables to the main looper's handler. The int and long overloads both delay by
 * milliseconds and differ only in the parameter type.
 */
package app.asset.crypto;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread. */
public class UiHandler {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }

    public static void post(Runnable runnable, int delayMs) {
        HANDLER.postDelayed(runnable, delayMs);
    }

    public static void postDelayed(Runnable runnable, long delayMs) {
        HANDLER.postDelayed(runnable, delayMs);
    }
}
