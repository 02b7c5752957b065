/*
 * Connects the pay-limit notice dialog's two buttons to PayListActivity. Cancel ends the activity
 * with result code 3106. Confirm starts payment only when the stored notice value equals a string
 * from AdManager2.decode. The handler and the notice value are fixed at construction. Each
 * callback first offers its call to PatchProxy.proxy and runs its own body only when isSupported
 * is false.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.verifyid.PayLimitNoticeDialog;

import stringcodec.core.decode.runtime.impl.StringDecoder;
import stringcodec.core.decode.runtime.impl.AdManager2;

public class PayLimitDialogListener implements PayLimitNoticeDialog.OnActionListener {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * Supplies this$0, the object passed to PayListActivity's static finishWithResult and startPay
     * calls.
     */
    public final PayListActivity.PayLimitHandler onPayLimitConfirmed;
    public final String showPayLimitNotice;

    public PayLimitDialogListener(PayListActivity.PayLimitHandler onPayLimitConfirmed, String showPayLimitNotice) {

        this.onPayLimitConfirmed = onPayLimitConfirmed;
        this.showPayLimitNotice = showPayLimitNotice;
    }

    @Override
    public void onCancel() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1087, new Class[0], Void.TYPE);
        if (!patchProxyResult.isSupported) {
            PayListActivity.finishWithResult(onPayLimitConfirmed.this$0, 3106, StringDecoder.downloader(new byte[0], 108));
        }
    }

    @Override
    public void onConfirm() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1088, new Class[0], Void.TYPE);
        if (!patchProxyResult.isSupported) {
            // Calling equals on the decoded constant keeps a null showPayLimitNotice from
            // throwing. Any value that does not match, null included, makes confirm do nothing.
            if (AdManager2.decode(new byte[0], 181).equals(showPayLimitNotice)) {
                PayListActivity.startPay(onPayLimitConfirmed.this$0);
            }
        }
    }
}
