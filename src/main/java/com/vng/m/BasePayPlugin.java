/*
 * Holds what every pay channel shares. initFeeInfo reads the file the subclass names into feeInfo.
 * onInitFinish sets the ready flag that isInited reports. onPayFinish forwards an order's end to
 * whichever listener was set last. The Activity hooks do nothing unless a channel overrides them.
 */
package com.vng.m;

import android.app.Activity;
import android.content.Context;

import app.pay.order.ConfigParser;

/**
 * Base of the pay channels, for the order record type R: a channel is ready once its fee-info
 * file has been read, and it reports each order's end through onPayFinish to the listener set.
 */
public abstract class BasePayPlugin<R> {
    /**
     * Stays null until initFeeInfo succeeds; a later failed read keeps any parser already stored.
     */
    public ConfigParser feeInfo;
    private boolean inited;
    private OnBasePayFinishListener<R> onBasePayFinish;

    public interface OnBasePayFinishListener<R> {
        void onPayFinish(R record);
    }

    public void setOnBasePayFinish(OnBasePayFinishListener<R> listener) {
        onBasePayFinish = listener;
    }

    public abstract String getFeeInfoFileName();

    public abstract boolean init(Context context);

    public abstract void pay(Activity activity, R record);

    public abstract int getPayType();

    public abstract int getPayAttribute();

    public boolean isInited() {
        return inited;
    }

    /** Reads the channel's fee-info file from the assets; false when it is missing. */
    public boolean initFeeInfo(Context context) {
        ConfigParser parser = new ConfigParser();
        parser.parse(context, getFeeInfoFileName());
        if (parser.content == null) {
            return false;
        }
        feeInfo = parser;
        return true;
    }

    public void onInitFinish() {
        inited = true;
    }

    public void onPayFinish(R record) {
        // Read once into a local, so the null check and the call see the same listener; with no
        // listener set the record is dropped.
        OnBasePayFinishListener<R> listener = onBasePayFinish;
        if (listener != null) {
            listener.onPayFinish(record);
        }
    }

    public void onDestroy(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }
}
