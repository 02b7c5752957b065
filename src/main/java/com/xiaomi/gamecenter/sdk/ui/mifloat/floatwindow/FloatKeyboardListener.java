/*
 * Relays soft-keyboard show and hide events from AndroidBug54971Workaround to the keyboard
 * callback held by a MiFloatView, logging each value first. The callback is looked up on every
 * event, so one set or cleared on the view after this listener is built takes effect at once. A
 * null callback turns the event into a no-op.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.AndroidBug54971Workaround;

import stringcodec.core.decode.runtime.impl.AdManager2;

public class FloatKeyboardListener implements AndroidBug54971Workaround.SoftKeyboardListener {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    
    public final MiFloatView floatView;

    public FloatKeyboardListener(MiFloatView floatView) {

        this.floatView = floatView;
    }

    @Override
    public void onSoftKeyboardShow(int top) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(top)}, this, changeQuickRedirect, false, 1303, new Class[]{Integer.TYPE}, Void.TYPE);
        if (!patchProxyResult.isSupported) {
            // Logging comes before the null check, so the event is logged even when no callback is
            // set.
            Logger.d(MiFloatView.getLogTag(), AdManager2.decode(new byte[0], 114) + top);
            if (MiFloatView.getKeyboardCallback(floatView) != null) {
                MiFloatView.getKeyboardCallback(floatView).onKeyboardShow(top);
            }
        }
    }

    @Override
    public void onSoftKeyboardHide(int height) {
        // Follows the same flow as onSoftKeyboardShow, passing height through unchanged.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(height)}, this, changeQuickRedirect, false, 1304, new Class[]{Integer.TYPE}, Void.TYPE);
        if (!patchProxyResult.isSupported) {
            Logger.d(MiFloatView.getLogTag(), AdManager2.decode(new byte[0], 80) + height);
            if (MiFloatView.getKeyboardCallback(floatView) != null) {
                MiFloatView.getKeyboardCallback(floatView).onKeyboardHide(height);
            }
        }
    }
}
