/*
 * Removes the manager's setup view and then the given overlay from their parents. Either may
 * already be detached, since removeFromParent skips views without a ViewGroup parent.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;

/** Closes the setup screen and its overlay. */
public class OverlayClickListener implements View.OnClickListener {
    public final FloatSetupTask task;
    public final View overlay;

    public OverlayClickListener(FloatSetupTask task, View overlay) {
        this.task = task;
        this.overlay = overlay;
    }

    @Override
    public void onClick(View v) {
        ViewUtils.removeFromParent(MiFloatManager.getSetupView(task.floatManager));
        ViewUtils.removeFromParent(overlay);
    }
}
