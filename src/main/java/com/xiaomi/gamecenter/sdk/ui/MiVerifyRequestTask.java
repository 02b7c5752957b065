/*
 * Runnable that sends a verify-id request using the account type, app id, uid, session and login
 * channel taken from a MiVerifyActivity. It parses the reply into a MessageVerifyId, builds a
 * UserInfo from the same uid, channel and session, and registers it with MiAntiSDK. It then starts
 * MiAntiSDK for the activity's package. This happens only when the reply says the user is verified
 * or the error code is 407; any other outcome returns early.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.MessageRequestNewVerifyId;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.ReporterUtils;
import com.xiaomi.gamecenter.sdk.verifyid.MessageVerifyId;

import org.json.JSONException;
import org.json.JSONObject;

import strguard.runtime.core.text.codec.StringDecoder;

public class MiVerifyRequestTask implements Runnable {
   public static ChangeQuickRedirect changeQuickRedirect;
   public final MiVerifyActivity activity;
   
   public MiVerifyRequestTask(MiVerifyActivity activity) {
      this.activity = activity;
   }
   
   @Override
   public void run() {
      if (!PatchProxy.proxy(new Object[0], this, MiVerifyRequestTask.changeQuickRedirect, false, 1046, new Class[0], Void.TYPE).isSupported) {
         String data = (new MessageRequestNewVerifyId(this.activity, MiVerifyActivity.getAccountType(this.activity), MiCommplatform.getInstance().getMiAppInfo().getAppId(), MiVerifyActivity.getUid(this.activity), MiVerifyActivity.getSession(this.activity), MiVerifyActivity.getLoginChannel(this.activity))).execute();
         int code;
         boolean verified = false;
         String verifyId = "";
         MessageVerifyId response = null;
         // An empty reply gives code -1, and a JSON parse failure gives -2.
         if (TextUtils.isEmpty(data)) {
            code = -1;
         } else {
            try {
               JSONObject json = new JSONObject(data);
               response = new MessageVerifyId(json);
               code = response.getErrCode();
               verified = response.isVerified();
               verifyId = response.getVerifyId();
               Logger.e(StringDecoder.downloader(new byte[0], 162), String.valueOf(code));
            } catch (JSONException e) {
               code = -2;
               e.printStackTrace();
            }
         }

         // response stays null on both the empty and the failed-parse paths, so -1 and -2 are
         // always overwritten with -3 here.
         if (response == null) {
            code = -3;
         }

         // verifyId is still an empty string when no response was parsed.
         UserInfo userInfo = new UserInfo(String.valueOf(MiVerifyActivity.getUid(this.activity)), String.valueOf(MiVerifyActivity.getLoginChannel(this.activity)), MiVerifyActivity.getSession(this.activity));
         userInfo.setVerifyId(verifyId);
         if (verified) {
            ReporterUtils.getInstance().report(2027);
            userInfo.setVerified(true);
         } else {
            // 407 is the only unverified code that goes on, and it registers the user as
            // unverified. For example, an empty reply ends with code -3 and returns here without
            // starting MiAntiSDK.
            if (code != 407) {
               return;
            }

            userInfo.setVerified(false);
         }

         MiAntiSDK.setUserInfo(userInfo);
         MiAntiSDK.start(this.activity.getPackageName());
      }
   }
}
