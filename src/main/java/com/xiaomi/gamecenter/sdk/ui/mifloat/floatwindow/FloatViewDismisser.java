/*
 * Runnable that hides the floating view kept in MiFloatManager's static mFloatView, writes a debug
 * log line under the manager's tag, and then records on the given manager that the view is no
 * longer shown.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;

import app.shield.text.codec.strings.StringDecoder2;

public class FloatViewDismisser implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager floatManager;

    public FloatViewDismisser(MiFloatManager manager) {
        this.floatManager = manager;
    }

    @Override
    public void run() {
        // When the patch proxy reports the call as supported, the patched path has handled it and
        // the body below is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1266, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FloatViewUtils.dismiss(MiFloatManager.mFloatView);
        Logger.d(MiFloatManager.getTag(), StringDecoder2.decode(new byte[]{}, 177));
        // The shown flag is cleared only after the dismiss call returns, so it turns false once
        // the view has been told to hide.
        MiFloatManager.setFloatViewShown(this.floatManager, false);
    }
}
