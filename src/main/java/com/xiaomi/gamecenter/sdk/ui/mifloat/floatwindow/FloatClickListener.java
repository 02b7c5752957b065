/*
 * Forwards taps on the floating view to its float listener, after logging that listener. A tap is
 * forwarded only while the view is not locked and its status is not NOTHING_CAN_DO. The lock and
 * the status are read at click time, so the animation listeners that change them also control
 * clicks.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import stringcodec.core.decode.runtime.impl.AdManager2;

public class FloatClickListener implements View.OnClickListener {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    
    public final MiFloatView floatView;

    public FloatClickListener(MiFloatView floatView) {

        this.floatView = floatView;
    }

    @Override
    public void onClick(View v) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1309, new Class[]{View.class}, Void.TYPE);
        if (!patchProxyResult.isSupported) {
            Logger.d(MiFloatView.getLogTag(), AdManager2.decode(new byte[0], 68) + MiFloatView.getFloatListener(floatView));
            if (!MiFloatView.isLocked(floatView) && floatView.status != MiFloatView.STATUS.NOTHING_CAN_DO) {
                // If the view has no float listener, the tap is ignored instead of throwing.
                if (MiFloatView.getFloatListener(floatView) != null) {
                    MiFloatView.getFloatListener(floatView).onFloatClick();
                }
            }
        }
    }
}
