/*
 * Focus listener tied to a MiVerifyActivity. Each time a view gains focus it logs an error-level
 * entry containing that view, and losing focus does nothing.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.view.View;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import strguard.runtime.core.text.codec.StringDecoder;
import strguard.runtime.core.text.codec.StringDecoder2;

public class MiVerifyFocusListener implements View.OnFocusChangeListener {
   public static ChangeQuickRedirect changeQuickRedirect;
   public final MiVerifyActivity activity;

   public MiVerifyFocusListener(MiVerifyActivity activity) {
      this.activity = activity;
   }
   
   @Override
   public void onFocusChange(View view, boolean hasFocus) {
      // If PatchProxy reports the call as supported, the whole body is skipped. The focus flag is
      // passed to it boxed as byte 1 or 0.
      if (!PatchProxy.proxy(new Object[]{view, new Byte(hasFocus ? (byte)1 : 0)}, this, MiVerifyFocusListener.changeQuickRedirect, false, 1043, new Class[]{View.class, boolean.class}, Void.TYPE).isSupported) {
         if (hasFocus) {
            Logger.e(StringDecoder.downloader(new byte[0], 7), StringDecoder2.decode(new byte[0], 82) + view);
         }

      }
   }
}
