/*
 * Payment result callback for a PayListActivity with the same shape as the result tracker but its
 * own event numbers. Error 185 is counted as 3082, any other error as 3081, and success as 3080.
 * After tracking, the unchanged code and message, or the result string, go to notifyPayError or
 * notifyPaySuccess.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.hy.dj.PayResultCallback;

import strguard.runtime.core.text.codec.StringDecoder;
import strguard.runtime.core.text.codec.StringDecoder2;

public class PayListPayStatusTracker implements PayResultCallback {
   public static ChangeQuickRedirect changeQuickRedirect;
   public final PayListActivity activity;
   
   public PayListPayStatusTracker(PayListActivity activity) {
      this.activity = activity;
   }
   
   @Override
   public void onError(int code, String msg) {
      // A supported PatchProxy call skips both the tracking and the notification.
      if (!PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, PayListPayStatusTracker.changeQuickRedirect, false, 1073, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
         // Only code 185 is counted separately; all other error codes share event 3081.
         if (code == 185) {
            DataCollectFactory.getInstance().trackNum((new OneTrackNumBean.Builder()).num(3082).eventType(StringDecoder2.decode(new byte[0], 221)).build());
         } else {
            DataCollectFactory.getInstance().trackNum((new OneTrackNumBean.Builder()).num(3081).eventType(StringDecoder2.decode(new byte[0], 28)).build());
         }
         
         // The activity is notified only after the event is recorded.
         PayListActivity.notifyPayError(this.activity, code, msg);
      }
   }
   
   @Override
   public void onSuccess(String res) {
      if (!PatchProxy.proxy(new Object[]{res}, this, PayListPayStatusTracker.changeQuickRedirect, false, 1074, new Class[]{String.class}, Void.TYPE).isSupported) {
         // Success is counted as 3080 before the result string goes to the activity.
         DataCollectFactory.getInstance().trackNum((new OneTrackNumBean.Builder()).num(3080).eventType(StringDecoder.downloader(new byte[0], 54)).build());
         PayListActivity.notifyPaySuccess(this.activity, res);
      }
   }
}
