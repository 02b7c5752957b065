/*
 * Attaches the shared float view to the manager's container at a given position and marks the
 * float as added. Before adding the view, it detaches it from any old parent, cancels pending
 * messages 1003, 1001 and 1012, and resets the view's look, visibility and animation. It then
 * moves the view, lays it out, sets the manager's added flag and reports the show. A page-view
 * event is recorded on every run, with one more when the container's context is a NativeActivity.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.NativeActivity;
import android.view.View;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.report.MiFloatDataReport;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;

import stringguard.core.text.codec.decode.StringDecoder;
import stringguard.core.text.codec.decode.AdManager2;

public class ShowFloatRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;
    /**
     * Target coordinates; this must be non-null because run reads its x and y.
     */
    public final MiFloatPosition position;

    public ShowFloatRunnable(MiFloatManager miFloatManager, MiFloatPosition miFloatPosition) {
        this.manager = miFloatManager;
        this.position = miFloatPosition;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1264, new Class[0], Void.TYPE).a) {
            return;
        }
        // Detaching first avoids the IllegalStateException Android throws when adding a view that
        // still has a parent.
        ViewUtils.removeFromParent(MiFloatManager.mFloatView);
        MiFloatManager.getHandler(this.manager).removeMessages(1003);
        MiFloatManager.getHandler(this.manager).removeMessages(1001);
        MiFloatManager.getHandler(this.manager).removeMessages(1012);
        MiFloatManager.mFloatView.restoreAppearance();
        MiFloatManager.mFloatView.setVisibility(View.VISIBLE);
        // clearAnimation stops any animation still attached to the view, so it does not carry into
        // this show.
        MiFloatManager.mFloatView.clearAnimation();
        DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().curpageName(AdManager2.decode(new byte[0], 246)).curpageEventName(AdManager2.decode(new byte[0], 113)).curpageEventId(AdManager2.decode(new byte[0], 21)).build());
        if (MiFloatManager.getContainer(this.manager).getContext() instanceof NativeActivity) {
            DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().curpageName(StringDecoder.decode(new byte[0], 228)).curpageEventName(AdManager2.decode(new byte[0], 101)).curpageEventId(StringDecoder.decode(new byte[0], 128)).build());
        }
        MiFloatManager.getContainer(this.manager).addView(MiFloatManager.mFloatView);
        // The move happens after addView and before updateFloatLayout, so the layout update runs
        // once the view holds the new coordinates.
        MiFloatManager.mFloatView.moveTo(this.position.getX(), this.position.getY());
        MiFloatManager.updateFloatLayout(this.manager);
        Logger.d(MiFloatManager.getTag(), AdManager2.decode(new byte[0], 250) + this.position);
        // The added flag is set last, after the view is attached, placed and laid out.
        MiFloatManager.setFloatAdded(this.manager, true);
        MiFloatDataReport.reportShow();
    }
}
