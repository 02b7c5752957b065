package com.vng.m;

import app.pay.sdk.order.PageRecord;

/** A pay channel on PageRecord orders, which also tells a listener when an order ends. */
public abstract class BasePay extends BasePayPlugin<PageRecord> {
    private OnBasePayFinishListener onBasePayFinish;

    public interface OnBasePayFinishListener {
        void onPayFinish(PageRecord record);
    }

    public void setOnBasePayFinish(OnBasePayFinishListener listener) {
        onBasePayFinish = listener;
    }

    @Override
    public void onPayFinish(PageRecord record) {
        OnBasePayFinishListener listener = onBasePayFinish;
        if (listener != null) {
            listener.onPayFinish(record);
        }
    }
}
