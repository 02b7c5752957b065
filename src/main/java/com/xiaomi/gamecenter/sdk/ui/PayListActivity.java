/*
 * Reads the CallModel key and order id in onCreate, then reaches HyDJ's pay by one of two routes
 * with different result trackers: after the pay-limit dialog, or after real-name verification.
 * Every end goes through finishWithResult, which takes the PayCallback out of CallModel and closes
 * the screen.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.CallModel;
import com.xiaomi.gamecenter.sdk.pay.PayCallback;
import com.xiaomi.gamecenter.sdk.verifyid.PayLimitNoticeDialog;
import com.xiaomi.hy.dj.HyDJ;

/**
 * The pay list: pays the order that the caller filed in CallModel under the key "callModelKey"
 * and hands the result to that call's PayCallback, then closes. An order that the pay switches
 * mark as limited waits for the pay-limit notice; any other order waits for the real-name check.
 */
public class PayListActivity extends Activity {
    public static final String EXTRA_CALL_MODEL_KEY = "callModelKey";
    public static final String EXTRA_ORDER_ID = "orderId";
    public static final String EXTRA_PAY_LIMIT_NOTICE = "payLimitNotice";
    private long callModelKey;
    private String orderId;

    /** Hands the pay-limit notice's answer back to its pay list. */
    public static class PayLimitHandler {
        public final PayListActivity this$0;

        public PayLimitHandler(PayListActivity activity) {
            this.this$0 = activity;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key reads as 0, which then finds no callback in CallModel.
        callModelKey = getIntent().getLongExtra(EXTRA_CALL_MODEL_KEY, 0);
        orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        if (PaySwitchCache.checkFlag(true, orderId)) {
            String notice = getIntent().getStringExtra(EXTRA_PAY_LIMIT_NOTICE);
            PayLimitNoticeDialog.show(this, notice, new PayLimitDialogListener(new PayLimitHandler(this), notice));
        } else {
            MiCommplatform.getInstance().realNameVerify(this, new PayListRealNameListener(this));
        }
    }

    /** Leaving the list before the order ends closes it as unverified. */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back does not close the screen here; closing is
        // left to the listener's failure path.
        new PayListRealNameFinishListener(this).onFailure();
    }

    public static long getCallModelKey(PayListActivity activity) {
        return activity.callModelKey;
    }

    /**
     * startPay and onRealNameVerified differ only in the tracker that receives HyDJ's result.
     */
    public static void startPay(PayListActivity activity) {
        HyDJ.getInstance().pay(activity, activity.orderId, new PayListPayResultTracker(activity));
    }

    public static void onRealNameVerified(PayListActivity activity) {
        HyDJ.getInstance().pay(activity, activity.orderId, new PayListPayStatusTracker(activity));
    }

    public static void notifyPaySuccess(PayListActivity activity, String result) {
        // Code 0 marks success, and the result string goes to the callback as its message.
        finishWithResult(activity, 0, result);
    }

    public static void notifyPayError(PayListActivity activity, int code, String msg) {
        finishWithResult(activity, code, msg);
    }

    public static void finishWithResult(PayListActivity activity, int code, String msg) {
        // remove makes the callback fire at most once per key: a second finish finds nothing and
        // only closes the Activity.
        Object callback = CallModel.calls.remove(activity.callModelKey);
        if (callback instanceof PayCallback) {
            ((PayCallback) callback).onResult(code, msg);
        }
        // The isFinishing check keeps a second result from calling finish again.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
