/*
 * Schedules log uploads on one background thread through a lazily created singleton. The
 * constructor starts a HandlerThread, binds a SchedulerHandler to its looper, and then registers a
 * broadcast receiver that holds the scheduler. requestUpload queues message 0 after a retry delay
 * unless one is already pending. A network-check message (10) queues message 0 after one second
 * when the network is up. Every message other than 10 runs UploadTask.uploadLogs on that thread.
 */
package com.xiaomi.onetrack.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.storage.TrackerSwitch;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.util.Logger2;

import u6b1au77d8u77d8u8070u8975.u6b1au8975u77d8u6b1au77d8.u6b1au8975u77d8u6b1au77d8.u8975u6b1au8070u8975u6b1a.u8975u6b1au8070u8975u6b1a.u6b1au8975u77d8u6b1au77d8_2;
import u6b1au77d8u77d8u8070u8975.u6b1au8975u77d8u6b1au77d8.u6b1au8975u77d8u6b1au77d8.u8975u6b1au8070u8975u6b1a.u8975u6b1au8070u8975u6b1a.u8975u6b1au8070u8975u6b1a;

public class UploadScheduler {
    private static final String TAG = null;
    static final int MSG_NETWORK_CHECK = 10;
    /**
     * The field is volatile so that the double-checked locking in getInstance hands other threads
     * a fully constructed instance.
     */
    private static volatile UploadScheduler instance;
    private SchedulerHandler handler;
    private BroadcastReceiver receiver = new NetworkChangeReceiver(this);

    private UploadScheduler() {
        HandlerThread handlerThread = new HandlerThread(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 102));
        handlerThread.start();
        this.handler = new SchedulerHandler(handlerThread.getLooper());
        // The receiver is registered after the handler is assigned, so a broadcast that arrives at
        // once and goes through getHandler does not see null.
        registerReceiver(AppContext.getContext());
    }

    // Gives the receiver access to the scheduler's handler.
    public static SchedulerHandler getHandler(UploadScheduler scheduler) {
        return scheduler.handler;
    }

    public static final class SchedulerHandler extends Handler {
        public SchedulerHandler(Looper looper) {
            super(looper);
        }

        /**
         * If a message with the same what is already pending, the call is dropped. Repeated
         * requestUpload calls therefore collapse into one pending upload and never push it later.
         */
        public void scheduleMessage(int what) {
            if (hasMessages(what)) {
                Logger2.debug(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 76), u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 110) + what);
                return;
            }
            long retryDelay = TrackerSwitch.getRetryDelay(what);
            Logger2.debug(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 152), u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 222) + what + u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 92) + retryDelay);
            postDelayedMessage(what, retryDelay);
        }

        @Override
        public void handleMessage(Message message) {
            // The base Handler implementation does nothing, so this call does not affect the
            // branching below.
            super.handleMessage(message);
            Logger2.debug(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 125), u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 190) + message.what);
            // The network-check message only checks the network and, if connected, schedules an upload
            if (message.what == MSG_NETWORK_CHECK) {
                boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable();
                Logger2.debug(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 241), u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 145) + isNetworkAvailable);
                if (isNetworkAvailable) {
                    // This skips the pending check in scheduleMessage and replaces any queued
                    // message 0. An upload that was waiting on a longer retry delay now runs 1000
                    // ms after the check.
                    postDelayedMessage(0, 1000L);
                    return;
                }
                // When the network is down, nothing is queued.
                return;
            }
            // This runs for every what except 10, including 0 from requestUpload. The upload runs
            // synchronously on the handler thread, so later messages wait until it returns.
            UploadTask.uploadLogs();
        }

        public void cancelAll() {
            // A null token removes callbacks and messages of every what, including a pending
            // network check.
            removeCallbacksAndMessages(null);
        }

        private void postDelayedMessage(int what, long delay) {
            // Removing first keeps at most one pending message per what and restarts its delay.
            removeMessages(what);
            Logger2.debug(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 78), u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 252) + what + u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 159) + delay);
            sendEmptyMessageDelayed(what, delay);
        }
    }

    public void requestUpload() {
        this.handler.scheduleMessage(0);
    }

    public static UploadScheduler getInstance() {
        if (instance == null) {
            synchronized (UploadScheduler.class) {
                if (instance == null) {
                    instance = new UploadScheduler();
                }
            }
        }
        return instance;
    }

    private void registerReceiver(Context context) {
        // Without a context no receiver is registered, but requestUpload still schedules uploads.
        if (context == null) {
            return;
        }
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 80));
            context.registerReceiver(this.receiver, intentFilter);
        } catch (Exception e) {
            Logger2.debug(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 168), u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 13) + e);
        }
    }
}
