package com.xiaomi.hy.dj;

import android.app.Activity;

/**
 * Stand-in for the payment SDK's entry (outside billing service): every order answers unpaid
 * (UNPAID) unless a test's own call sets paidResult.
 */
public class HyDJ {
    public static final int UNPAID = -18004;
    private static final HyDJ INSTANCE = new HyDJ();
    public String paidResult;

    public static HyDJ getInstance() {
        return INSTANCE;
    }

    public void pay(Activity activity, String orderId, PayResultCallback callback) {
        if (paidResult != null) {
            callback.onSuccess(paidResult);
        } else {
            callback.onError(UNPAID, "unpaid " + orderId);
        }
    }
}
