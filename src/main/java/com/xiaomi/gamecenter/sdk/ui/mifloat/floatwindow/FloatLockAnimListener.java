/*
 * Keeps a MiFloatView locked and inert while an animation runs, then releases it. On start it sets
 * the locked flag and DISABLE status and turns off enabled and clickable. On end it turns those
 * back on and restores NORMAL status. It then tells the float listener the view is unlocked and
 * clears the background to transparent.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.graphics.Color;
import android.view.animation.Animation;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import stringcodec.core.decode.runtime.impl.StringDecoder;
import stringcodec.core.decode.runtime.impl.AdManager2;

public class FloatLockAnimListener implements Animation.AnimationListener {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    
    public final MiFloatView floatView;

    public FloatLockAnimListener(MiFloatView floatView) {

        this.floatView = floatView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1311, new Class[]{Animation.class}, Void.TYPE);
        if (!patchProxyResult.isSupported) {
            Logger.i(MiFloatView.getLogTag(), StringDecoder.downloader(new byte[0], 31));
            // While the view is locked, FloatClickListener drops taps, so clicks during the
            // animation never reach the float listener.
            MiFloatView.setLocked(floatView, true);
            floatView.status = MiFloatView.STATUS.DISABLE;
            floatView.setEnabled(false);
            floatView.setClickable(false);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1312, new Class[]{Animation.class}, Void.TYPE);
        if (!patchProxyResult.isSupported) {
            Logger.i(MiFloatView.getLogTag(), AdManager2.decode(new byte[0], 56));
            floatView.setEnabled(true);
            floatView.setClickable(true);
            MiFloatView.setLocked(floatView, false);
            floatView.status = MiFloatView.STATUS.NORMAL;
            // Unlike FloatClickListener, this step does not check for a null float listener, so
            // the listener must be set before the animation ends.
            MiFloatView.getFloatListener(floatView).onUnlocked();
            floatView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
