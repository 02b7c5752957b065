/*
 * Adds the shared float view to the manager's container only when FloatCheckUtils.canShowFloat
 * allows it for the container's context, and records a page-view event either way. On success the
 * view is first detached from any parent, because Android rejects adding a view that already has
 * one. A NativeActivity context records one extra event. This runnable neither moves the view nor
 * changes the manager's added flag.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.NativeActivity;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatCheckUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;

import stringguard.core.text.codec.decode.StringDecoder;
import stringguard.core.text.codec.decode.AdManager2;

public class ShowFloatIfAllowedRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;

    public ShowFloatIfAllowedRunnable(MiFloatManager miFloatManager) {
        this.manager = miFloatManager;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1265, new Class[0], Void.TYPE).a) {
            return;
        }
        // The container returned by getContainer is used without a null check, so it must exist
        // when this runs.
        if (FloatCheckUtils.canShowFloat(MiFloatManager.getContainer(this.manager).getContext())) {
            ViewUtils.removeFromParent(MiFloatManager.mFloatView);
            // The NativeActivity event is recorded in addition to the general one below, never
            // instead of it.
            if (MiFloatManager.getContainer(this.manager).getContext() instanceof NativeActivity) {
                DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().curpageName(AdManager2.decode(new byte[0], 236)).curpageEventName(AdManager2.decode(new byte[0], 134)).curpageEventId(AdManager2.decode(new byte[0], 144)).build());
            }
            DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().curpageName(StringDecoder.decode(new byte[0], 69)).curpageEventName(StringDecoder.decode(new byte[0], 38)).curpageEventId(StringDecoder.decode(new byte[0], 183)).build());
            MiFloatManager.getContainer(this.manager).addView(MiFloatManager.mFloatView);
            return;
        }
        // A refused check records a different event and leaves the view where it was.
        DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().curpageName(StringDecoder.decode(new byte[0], 57)).curpageEventName(AdManager2.decode(new byte[0], 178)).curpageEventId(StringDecoder.decode(new byte[0], 88)).build());
    }
}
