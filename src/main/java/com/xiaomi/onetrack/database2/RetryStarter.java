/*
 * Runnable that a ConnectionReceiver uses to restart uploads. It first starts its handler's async
 * task, then checks the network and, if the network is available, queues upload messages for
 * priorities 0, 1 and 2, each with its TrackerSwitch delay.
 */
package com.xiaomi.onetrack.database2;

import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.storage.TrackerSwitch;
import com.xiaomi.onetrack.util.Logger2;

import u6b1au77d8u77d8u8070u8975.u6b1au8975u77d8u6b1au77d8.u6b1au8975u77d8u6b1au77d8.u8975u6b1au8070u8975u6b1a.u8975u6b1au8070u8975u6b1a.u6b1au8975u77d8u6b1au77d8_2;
import u6b1au77d8u77d8u8070u8975.u6b1au8975u77d8u6b1au77d8.u6b1au8975u77d8u6b1au77d8.u8975u6b1au8070u8975u6b1a.u8975u6b1au8070u8975u6b1a.u8975u6b1au8070u8975u6b1a;

public class RetryStarter implements Runnable {
    public final ConnectionReceiver receiver;

    public RetryStarter(ConnectionReceiver connectionReceiver) {
        this.receiver = connectionReceiver;
    }

    @Override
    public void run() {
        // This runs before the network check, so it happens even when there is no network or the
        // check throws.
        this.receiver.retryHandler.runAsync();
        try {
            boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable();
            byte[] tagBytes = {74, 108, 89, 54, 86, 84, 82, 81, 66, 71, 48, 65, 90, 82, 99, 61, 10};
            Logger2.log(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(tagBytes, 115),
                    u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 67) + isNetworkAvailable);
            if (isNetworkAvailable) {
                for (int i : new int[]{0, 1, 2}) {
                    int retryDelay = TrackerSwitch.getRetryDelay(i);
                    // Unlike scheduleMessage, this does not check for a pending retry message, so
                    // priorities are queued even during backoff. A priority that is already queued
                    // keeps its existing delay.
                    if (!this.receiver.retryHandler.hasMessages(i)) {
                        this.receiver.retryHandler.sendEmptyMessageDelayed(i, (long) retryDelay);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from the network check or the scheduling is logged and swallowed, so
            // the remaining priorities may go unscheduled.
            Logger2.log(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 85),
                    u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 135) + e);
        }
    }
}
