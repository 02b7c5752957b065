/*
 * Removes the float view from the manager's container and adds it back at wrap-content size, then
 * restores the manager's last saved state onto it. It ends by replacing any pending message 1008
 * on the manager's handler with a new one delayed by 500 ms.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.ViewGroup;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import stringcodec.core.decode.runtime.impl.AdManager2;

public class FloatViewReattacher implements Runnable {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    
    public final MiFloatManager manager;

    public FloatViewReattacher(MiFloatManager manager) {

        this.manager = manager;
    }

    @Override
    public void run() {
        ViewGroup.LayoutParams lp;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1241, new Class[0], Void.TYPE);
        if (!patchProxyResult.isSupported) {
            MiFloatManager.getContainer(manager).removeView(MiFloatManager.getFloatView(manager));
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Checks that removeView really cleared the parent. ViewGroup.addView throws
            // IllegalStateException for a child that still has a parent, so this logs an error
            // before that happens.
            if (MiFloatManager.getFloatView(manager).getParent() != null) {
                Logger.e(MiFloatManager.getLogTag(), AdManager2.decode(new byte[0], 2));
            }
            MiFloatManager.getContainer(manager).addView(MiFloatManager.getFloatView(manager), lp);
            MiFloatManager.getFloatView(manager).restoreState(MiFloatManager.getLastState(manager));
            // Removing first leaves only one message pending, so repeated runs push the delay back
            // instead of queuing several messages.
            MiFloatManager.getHandler(manager).removeMessages(1008);
            MiFloatManager.getHandler(manager).sendEmptyMessageDelayed(1008, 500L);
        }
    }
}
