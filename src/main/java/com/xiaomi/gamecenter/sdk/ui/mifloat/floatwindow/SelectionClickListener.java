/*
 * Stores the switch as the opposite of the checkbox before the parent's onClick removes the setup
 * view and overlay.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.widget.CheckBox;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatPreferences;

/** Applies the setup screen's choice (a checked box switches the float off), then closes it. */
public class SelectionClickListener extends OverlayClickListener {
    public final CheckBox checkBox;

    public SelectionClickListener(FloatSetupTask task, View overlay, CheckBox checkBox) {
        super(task, overlay);
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        // A checked box saves the switch as off, so FloatCheckUtils.canShowFloat then returns
        // false.
        FloatPreferences.setFloatSwitchOn(MiFloatManager.getContext(task.floatManager), !checkBox.isChecked());
        super.onClick(v);
    }
}
