/*
 * Removes a view from its parent ViewGroup. A null view, or one without a ViewGroup parent, is
 * left alone.
 */
package app.core.util.misc.view;

import android.view.View;
import android.view.ViewGroup;

/** Detaches a view from its parent. */
public final class ViewHelper {
    public static void release(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
