/*
 * Returns true for every touch, so the overlay consumes each event and none reach the views
 * beneath it.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.MotionEvent;
import android.view.View;

/** Keeps touches on the setup screen's overlay from reaching the game below it. */
public class OverlayTouchListener implements View.OnTouchListener {
    public final FloatSetupTask task;

    public OverlayTouchListener(FloatSetupTask task) {
        this.task = task;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
