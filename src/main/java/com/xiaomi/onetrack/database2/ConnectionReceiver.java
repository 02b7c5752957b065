package com.xiaomi.onetrack.database2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.TaskExecutor;

/** On a connectivity change, re-arms the uploads; the broadcast delivered on registering is skipped. */
class ConnectionReceiver extends BroadcastReceiver {
    final RetryHandler retryHandler;

    ConnectionReceiver(RetryHandler retryHandler) {
        this.retryHandler = retryHandler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (RetryHandler.getReceiverFlag(retryHandler).getAndSet(true) || !isInitialStickyBroadcast()) {
            TaskExecutor.execute(new RetryStarter(this));
        }
    }
}
