/*
 * Runnable that calls ReceiverRegistry.start with the context given to its constructor, on
 * whichever thread executes it.
 */
package com.xiaomi.onetrack.core;

import android.content.Context;

/** Started by ReceiverRegistry.init: registers the receiver off the caller's thread. */
class InitTask implements Runnable {
    private final Context context;

    InitTask(ReceiverRegistry registry, Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        ReceiverRegistry.start(context);
    }
}
