/*
 * Listens to every global layout of the Activity content and compares the visible frame's bottom
 * with the root view height. More than a quarter covered counts as the keyboard being shown.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/** Tells when the soft keyboard covers part of an Activity's content, from the visible frame. */
public class AndroidBug54971Workaround {
    public interface SoftKeyboardListener {
        void onSoftKeyboardShow(int top);

        void onSoftKeyboardHide(int height);
    }

    public static void assistActivity(Activity activity, SoftKeyboardListener listener) {
        final View content = activity.findViewById(android.R.id.content);
        // A one-element array lets the lambda keep the last state between layouts, so the listener
        // is told only on a change.
        final boolean[] shown = {false};
        content.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            content.getWindowVisibleDisplayFrame(visible);
            int full = content.getRootView().getHeight();
            // Root 2000 with visible bottom 1200 gives 800 > 500, so covered; a 100 px bar gives
            // 100, not covered.
            boolean covered = full - visible.bottom > full / 4;
            if (covered && !shown[0]) {
                listener.onSoftKeyboardShow(visible.bottom);
            } else if (!covered && shown[0]) {
                // On hide the listener gets the visible frame height, not its bottom.
                listener.onSoftKeyboardHide(visible.height());
            }
            shown[0] = covered;
        });
    }
}
