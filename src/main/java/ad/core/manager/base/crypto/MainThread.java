/*
 * Creates the main-looper Handler on first use and returns that same one afterwards; synchronized
 * keeps two concurrent first calls from creating two.
 */
package ad.core.manager.base.crypto;

import android.os.Handler;
import android.os.Looper;

/** The main thread's Handler. */
public final class MainThread {
    private static Handler handler;

    public static synchronized Handler handler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
