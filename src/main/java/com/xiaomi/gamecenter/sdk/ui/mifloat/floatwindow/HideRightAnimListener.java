/*
 * Marks a MiFloatView as RIGHT_HIDE when its hide animation starts. When the animation ends, it
 * swaps the icon to a drawable looked up by name, but only if the icon is visible. The status is
 * set at the start with no PatchProxy check, so it changes before the image does.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.view.animation.Animation;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

import stringcodec.core.decode.runtime.impl.StringDecoder;
import stringcodec.core.decode.runtime.impl.AdManager2;

public class HideRightAnimListener implements Animation.AnimationListener {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    
    public final MiFloatView floatView;

    public HideRightAnimListener(MiFloatView floatView) {

        this.floatView = floatView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        
        floatView.status = MiFloatView.STATUS.RIGHT_HIDE;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1305, new Class[]{Animation.class}, Void.TYPE);
        if (!patchProxyResult.isSupported) {
            // An icon that is invisible or gone keeps its current image; only a VISIBLE icon gets
            // the new drawable.
            if (MiFloatView.getIconView(floatView).getVisibility() == View.VISIBLE) {
                // ResourceUtils resolves the drawable id by name against the view's context.
                int imageRes = ResourceUtils.getDrawableId(floatView.getContext(), AdManager2.decode(new byte[0], 60));
                MiFloatView.getIconView(floatView).setImageResource(imageRes);
            }
            Logger.d(MiFloatView.getLogTag(), StringDecoder.downloader(new byte[0], 238));
        }
    }
}
