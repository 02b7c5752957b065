/*
 * Turns each connectivity broadcast into a network-check message on the scheduler's handler.
 */
package com.xiaomi.onetrack.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** On a network change, replaces the scheduler's pending network check with a new one. */
class NetworkChangeReceiver extends BroadcastReceiver {
    private final UploadScheduler scheduler;

    NetworkChangeReceiver(UploadScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        UploadScheduler.SchedulerHandler handler = UploadScheduler.getHandler(scheduler);
        // Removing before sending leaves at most one pending check, so a burst of broadcasts leads
        // to a single check rather than one per broadcast.
        handler.removeMessages(UploadScheduler.MSG_NETWORK_CHECK);
        handler.sendEmptyMessage(UploadScheduler.MSG_NETWORK_CHECK);
    }
}
