/*
 * Runs posted tasks one at a time, in the order they were posted, on a single background
 * HandlerThread. The thread is created lazily on the first post and is never quit here.
 */
package com.xiaomi.onetrack.thread;

import android.os.Handler;
import android.os.HandlerThread;

import stringguard.runtime.text.decode.impl.StringDecoder;
import stringguard.runtime.text.decode.impl.AdManager2;

public class ThreadHelper {
    private static volatile Handler handler = null;
    private static final String TAG = AdManager2.decode(new byte[]{}, 129);
    private static String threadName = StringDecoder.decode(new byte[]{}, 123);

    private static void initHandler() {
        // Double-checked locking. The volatile field makes a handler built inside the lock visible
        // to threads that skip the lock on this outer check. The inner check stops two racing
        // callers from starting two threads.
        if (handler == null) {
            synchronized (ThreadHelper.class) {
                if (handler == null) {
                    HandlerThread thread = new HandlerThread(threadName);
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        initHandler();
        handler.post(runnable);
    }
}
