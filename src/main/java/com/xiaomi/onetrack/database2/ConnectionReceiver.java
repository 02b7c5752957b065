/*
 * The flag lives in RetryHandler, so it is shared with it, and the first delivery sets it to true.
 * Every later delivery then starts a RetryStarter on TaskExecutor.
 */
package com.xiaomi.onetrack.database2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.TaskExecutor;

/** On a connectivity change, re-arms the uploads; the sticky state delivered on registering is skipped once. */
class ConnectionReceiver extends BroadcastReceiver {
    final RetryHandler retryHandler;

    ConnectionReceiver(RetryHandler retryHandler) {
        this.retryHandler = retryHandler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // getAndSet returns the old value, which is false only on the first broadcast. So a first
        // sticky delivery is skipped, while a real first change and every later one still run.
        boolean seenBefore = RetryHandler.getReceiverFlag(retryHandler).getAndSet(true);
        if (seenBefore || !isInitialStickyBroadcast()) {
            TaskExecutor.execute(new RetryStarter(this));
        }
    }
}
