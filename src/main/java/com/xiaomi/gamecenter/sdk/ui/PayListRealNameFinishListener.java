/*
 * Real-name verification listener that, on either outcome, finishes the PayListActivity with no
 * transition animation. It then reports a payment error with code -1001, and only the message
 * differs between success and failure. closeProgress does nothing.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import strguard.runtime.core.text.codec.StringDecoder;
import strguard.runtime.core.text.codec.StringDecoder2;

public class PayListRealNameFinishListener implements OnRealNameVerifyProcessListener {
   public static ChangeQuickRedirect changeQuickRedirect;
   public final PayListActivity activity;
   
   public PayListRealNameFinishListener(PayListActivity aty) {
      this.activity = aty;
   }
   
   @Override
   public void onSuccess() {
      if (!PatchProxy.proxy(new Object[0], this, PayListRealNameFinishListener.changeQuickRedirect, false, 1081, new Class[0], Void.TYPE).isSupported) {
         // finish is called before notifyPayError, so the activity is already finishing when the
         // error is reported.
         this.activity.finish();
         this.activity.overridePendingTransition(0, 0);
         // Even a successful verification ends here as payment error -1001.
         PayListActivity.notifyPayError(this.activity, -1001, StringDecoder.downloader(new byte[0], 100));
      }
   }
   
   @Override
   public void onFailure() {
      if (!PatchProxy.proxy(new Object[0], this, PayListRealNameFinishListener.changeQuickRedirect, false, 1080, new Class[0], Void.TYPE).isSupported) {
         this.activity.finish();
         this.activity.overridePendingTransition(0, 0);
         // Failure uses the same error code as success, with a different message.
         PayListActivity.notifyPayError(this.activity, -1001, StringDecoder2.decode(new byte[0], 236));
      }
   }
   
   @Override
   public void closeProgress() {
   }
}
