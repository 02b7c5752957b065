/*
 * Only logs the click under MiFloatManager's tag; the FloatSetupTask it holds is not touched here.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import com.xiaomi.gamecenter.sdk.log.Logger;

/** The setup screen's check box: the choice is read when the selection button is pressed. */
public class CheckBoxClickListener implements View.OnClickListener {
    public final FloatSetupTask task;

    public CheckBoxClickListener(FloatSetupTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        Logger.d(MiFloatManager.getTag(), "setup choice");
    }
}
