/*
 * Real-name verification listener for a PayListActivity. Success continues through
 * PayListActivity.onRealNameVerified, while failure reports payment error -1001 without finishing
 * the activity here. closeProgress does nothing.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import strguard.runtime.core.text.codec.StringDecoder;

public class PayListRealNameListener implements OnRealNameVerifyProcessListener {
   public static ChangeQuickRedirect changeQuickRedirect;
   public final PayListActivity activity;

   public PayListRealNameListener(PayListActivity aty) {
      this.activity = aty;
   }
   
   @Override
   public void onSuccess() {
      if (!PatchProxy.proxy(new Object[0], this, PayListRealNameListener.changeQuickRedirect, false, 1070, new Class[0], Void.TYPE).isSupported) {
         PayListActivity.onRealNameVerified(this.activity);
      }
   }
   
   @Override
   public void onFailure() {
      if (!PatchProxy.proxy(new Object[0], this, PayListRealNameListener.changeQuickRedirect, false, 1069, new Class[0], Void.TYPE).isSupported) {
         // Unlike the finishing variant, this listener leaves the activity open and only reports
         // the error.
         PayListActivity.notifyPayError(this.activity, -1001, StringDecoder.downloader(new byte[0], 232));
      }
   }
   
   @Override
   public void closeProgress() {
   }
}
