/*
 * Real-name verification listener for a PayListActivity. On either outcome it removes the
 * CallModel entry keyed by the activity and sends a result string to the optional PayCallback
 * under the saved request code. It then closes the activity without a transition animation.
 * Success and failure differ only in the string sent, and closeProgress does nothing.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.entry.CallModel;
import com.xiaomi.gamecenter.sdk.pay.PayCallback;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import strguard.runtime.core.text.codec.StringDecoder;

public class PayListRealNameCallback implements OnRealNameVerifyProcessListener {
   public static ChangeQuickRedirect changeQuickRedirect;
   public final PayListActivity activity;
   public final PayCallback callback;
   /**
    * This value is handed back unchanged to PayCallback.onResult so the reply carries the caller's
    * request code.
    */
   public final int payRequestCode;
   
   public PayListRealNameCallback(PayListActivity aty, PayCallback cb, int payRequestCode) {
      this.activity = aty;
      this.callback = cb;
      this.payRequestCode = payRequestCode;
   }
   
   @Override
   public void onSuccess() {
      if (!PatchProxy.proxy(new Object[0], this, PayListRealNameCallback.changeQuickRedirect, false, 1075, new Class[0], Void.TYPE).isSupported) {
         // The entry is removed before the null check, so it is cleared even when no callback was
         // supplied.
         CallModel.remove(PayListActivity.getCallModelKey(this.activity));
         if (this.callback != null) {
            this.callback.onResult(this.payRequestCode, StringDecoder.downloader(new byte[0], 226));
         }
         
         this.activity.finish();
         // Passing 0 for both animations closes the activity with no exit transition.
         this.activity.overridePendingTransition(0, 0);
      }
   }
   
   @Override
   public void onFailure() {
      if (!PatchProxy.proxy(new Object[0], this, PayListRealNameCallback.changeQuickRedirect, false, 1076, new Class[0], Void.TYPE).isSupported) {
         // Failure clears the same CallModel entry as success before reporting.
         CallModel.remove(PayListActivity.getCallModelKey(this.activity));
         if (this.callback != null) {
            this.callback.onResult(this.payRequestCode, StringDecoder.downloader(new byte[0], 121));
         }
         
         this.activity.finish();
         this.activity.overridePendingTransition(0, 0);
      }
   }
   
   @Override
   public void closeProgress() {
   }
}
