/*
 * Marks a MiFloatView as LEFT_HIDE when a hide animation starts and logs when it ends. The status
 * is set at the start rather than the end, so code that reads it during the animation already sees
 * the hidden state.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.animation.Animation;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import stringcodec.core.decode.runtime.impl.StringDecoder;

public class HideLeftAnimListener implements Animation.AnimationListener {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    
    public final MiFloatView floatView;

    public HideLeftAnimListener(MiFloatView floatView) {

        this.floatView = floatView;
    }

    /**
     * There is no PatchProxy check here, unlike onAnimationEnd, so this assignment always happens
     * when the animation starts.
     */
    @Override
    public void onAnimationStart(Animation animation) {
        
        floatView.status = MiFloatView.STATUS.LEFT_HIDE;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1314, new Class[]{Animation.class}, Void.TYPE);
        if (!patchProxyResult.isSupported) {
            Logger.d(MiFloatView.getLogTag(), StringDecoder.downloader(new byte[0], 176));
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
