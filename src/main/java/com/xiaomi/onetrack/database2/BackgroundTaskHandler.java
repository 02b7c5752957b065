/*
 * Runs posted Runnables on a lazily created HandlerThread that is separate from the one in
 * AsyncTaskHandler. Work posted here is queued and run in order on its own thread, without
 * blocking the caller.
 */
package com.xiaomi.onetrack.database2;

import android.os.Handler;
import android.os.HandlerThread;

import u6b1au77d8u77d8u8070u8975.u6b1au8975u77d8u6b1au77d8.u6b1au8975u77d8u6b1au77d8.u8975u6b1au8070u8975u6b1a.u8975u6b1au8070u8975u6b1a.u6b1au8975u77d8u6b1au77d8_2;
import u6b1au77d8u77d8u8070u8975.u6b1au8975u77d8u6b1au77d8.u6b1au8975u77d8u6b1au77d8.u8975u6b1au8070u8975u6b1a.u8975u6b1au8070u8975u6b1a.u8975u6b1au8070u8975u6b1a;

public class BackgroundTaskHandler {
    private static final String TAG = u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 215);

    private static Handler handler;

    private static String threadName = u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 94);

    // Lazily starts the handler thread once.
    private static void ensureHandler() {
        if (handler == null) {
            synchronized (BackgroundTaskHandler.class) {
                if (handler == null) {
                    HandlerThread handlerThread = new HandlerThread(threadName);
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        // ensureHandler is private here, so post is the only way to create the thread, and the
        // first post pays the cost of starting it.
        ensureHandler();
        handler.post(runnable);
    }
}
