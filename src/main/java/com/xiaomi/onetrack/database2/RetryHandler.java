/*
 * Drives upload attempts on this handler's looper. A message whose what is a priority calls
 * UploadManager.uploadPending for that priority, and the reserved retry message runs an
 * exponential backoff loop that keeps retrying priority 2. Callers queue work through
 * scheduleMessage, which drops new requests while a retry is pending and otherwise uses either no
 * delay or a delay from TrackerSwitch. Each message is acted on only when the config is valid, the
 * network is up and the database is not empty; otherwise it is just logged. The constructor wraps
 * this handler in a ConnectionReceiver and registers it so that its broadcasts run on this
 * handler's thread.
 */
package com.xiaomi.onetrack.database2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.atomic.AtomicBoolean;

import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.storage.TrackerSwitch;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;

import u6b1au77d8u77d8u8070u8975.u6b1au8975u77d8u6b1au77d8.u6b1au8975u77d8u6b1au77d8.u8975u6b1au8070u8975u6b1a.u8975u6b1au8070u8975u6b1a.u6b1au8975u77d8u6b1au77d8_2;
import u6b1au77d8u77d8u8070u8975.u6b1au8975u77d8u6b1au77d8.u6b1au8975u77d8u6b1au77d8.u8975u6b1au8070u8975u6b1a.u8975u6b1au8070u8975u6b1a.u8975u6b1au8070u8975u6b1a;

public class RetryHandler extends Handler {
    private static final String TAG = null;
    private static final int SHORT_DELAY = 5000;
    private static final int MEDIUM_DELAY = 15000;
    private static final int MAX_INTERVAL = 20 * 60 * 1000;
    /**
     * The what value reserved for the backoff loop; handleMessage never passes 1000 to
     * uploadPending as a priority, so priorities must use other values.
     */
    private final int retryMessage = 1000;
    private final int initialInterval;  // 重试间隔时间
    private final int maxInterval;  // 最大重试间隔
    /**
     * Delay used for the next retry. It starts at initialInterval, is doubled by each failed retry
     * pass and is reset only when a retry pass succeeds.
     */
    private int retryInterval;  // 当前重试间隔
    /**
     * Starts false; this class only hands it out through getReceiverFlag.
     */
    private AtomicBoolean receiverFlag = new AtomicBoolean(false);
    private BroadcastReceiver receiver;

    public RetryHandler(Looper looper) {
        super(looper);
        this.initialInterval = 10 * 1000; // 初始重试10秒
        this.maxInterval = MAX_INTERVAL; // 最大重试20分钟
        this.retryInterval = initialInterval; // 初始为10秒
        // The receiver is given this handler so that its work can reach back into it.
        this.receiver = new ConnectionReceiver(this);
        registerReceiver(AppContext.getContext());
    }

    // 供网络广播接收器访问的状态标志
    public static AtomicBoolean getReceiverFlag(RetryHandler handler) {
        return handler.receiverFlag;
    }

    /**
     * 上传失败时按指数退避安排重试消息
     */
    private void scheduleRetry() {
        // A retry pass always uploads priority 2, whatever priority first failed.
        if (!UploadManager.getInstance().uploadPending(2)) {
            // Clearing any queued retry first keeps at most one retry message in the queue.
            removeMessages(retryMessage);
            // Example from 10000: failures give 20000, 40000, 80000, 160000, 320000 and 640000;
            // the next doubling, 1280000, is capped to 1200000 and stays there.
            retryInterval = retryInterval * 2;  // 指数退避算法
            if (retryInterval > MAX_INTERVAL) {
                retryInterval = MAX_INTERVAL;
            }
            Logger2.log(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 68),
                    u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 204) + retryInterval);
            sendEmptyMessageDelayed(retryMessage, retryInterval);
        } else {
            // On success no new retry is queued, which ends the loop, and the next failure starts
            // again at 10 seconds.
            retryInterval = initialInterval;
            Logger2.log(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 229),
                    u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 110));
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The gate applies to retry messages too.
        if (TrackerSwitch.isConfigValid() && TrackerSwitch.checkNetwork()
                && !TrackerSwitch.isDbEmpty()) {
            int priority = msg.what;
            if (priority == retryMessage) {
                scheduleRetry();
                return;
            }
            boolean result = UploadManager.getInstance().uploadPending(priority);
            Logger2.log(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 221),
                    u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 47) + result
                    + u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 157) + priority);
            if (!result) {
                Logger2.log(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 1),
                        u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 4));
                // An existing retry keeps its countdown. The delay used here is the current
                // retryInterval, which may still be raised by earlier failures.
                if (!hasMessages(retryMessage)) {
                    sendEmptyMessageDelayed(retryMessage, retryInterval);
                    Logger2.log(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 245),
                            u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 6) + retryInterval);
                }
            }
        } else {
            // A retry message that lands here is not queued again, so backoff stops until a later
            // upload fails, and retryInterval keeps its raised value.
            Logger2.log(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 42),
                    u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 140) + TrackerSwitch.isConfigValid()
                    + u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 236) + TrackerSwitch.checkNetwork()
                    + u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 104) + TrackerSwitch.isDbEmpty());
        }
    }

    /**
     * 安排发送消息，force为true表示立即发送消息；已有待处理的重试消息时不安排
     * @param msg 消息类型
     * @param force 是否立即发送
     */
    public void scheduleMessage(int msg, boolean force) {
        // While backoff is running, requests are dropped rather than deferred.
        if (hasMessages(retryMessage)) {
            Logger2.log(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 17),
                    u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 15) + msg);
            return;
        }
        if (force) {
            // Removing the queued copy makes the check below pass, so a forced request is always
            // re-sent with delay 0.
            removeMessages(msg);
        }
        // A non-forced request for a message that is already queued keeps the earlier timing.
        if (!hasMessages(msg)) {
            long delay = force ? 0 : TrackerSwitch.getRetryDelay(msg);
            Logger2.log(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 45),
                    u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 13) + msg
                    + u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 70) + delay);
            scheduleWithDelay(msg, delay);
        }
    }

    private void registerReceiver(Context context) {
        // With no context, no receiver is registered and nothing is logged.
        if (context == null) {
            return;
        }
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 19));
            // Passing this handler as the scheduler makes onReceive run on this handler's looper;
            // the null permission means the sender needs no permission.
            context.registerReceiver(receiver, filter, null, this);
        } catch (Exception e) {
            Logger2.log(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 150),
                    u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 17) + e);
        }
    }

    private void scheduleWithDelay(int what, long delay) {
        // Removing first leaves a single pending copy of this message at the new delay.
        removeMessages(what);
        Logger2.log(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 82),
                u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 37) + what
                + u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 117) + delay);
        sendEmptyMessageDelayed(what, delay);
    }

    public void runAsync() {
        // Hands a HandlerRunnable for this handler to TaskExecutor instead of running it on the
        // looper.
        TaskExecutor.execute(new HandlerRunnable(this));
    }
}
