/*
 * Binds the pay-plugin base and its finish listener to PageRecord orders for concrete channels.
 */
package com.vng.m;

import app.pay.sdk.order.PageRecord;

/** A pay channel on PageRecord orders. */
public abstract class BasePay extends BasePayPlugin<PageRecord> {
    public interface OnBasePayFinishListener extends BasePayPlugin.OnBasePayFinishListener<PageRecord> {
    }
}
