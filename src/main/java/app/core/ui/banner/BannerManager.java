/*
 * Finds or creates a FrameLayout tagged with the given name inside the content view of the
 * Activity in front. The layout is pinned to the top at full width.
 */
package app.core.ui.banner;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.sdk.core.AppContext;

/** Banner slots laid over the top of the Activity in front, one per name. */
public class BannerManager {
    private static final BannerManager INSTANCE = new BannerManager();

    public static BannerManager getInstance() {
        return INSTANCE;
    }

    /** The named slot on the Activity in front, made when first asked for; null without one. */
    public FrameLayout getContainer(String name) {
        Activity activity = AppContext.getInstance().getActivity();
        if (activity == null) {
            return null;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        // findViewWithTag compares tags with equals. Asking twice with the same name on the same
        // Activity therefore returns the slot made the first time, while another Activity gets
        // slots of its own.
        FrameLayout slot = content.findViewWithTag(name);
        if (slot == null) {
            slot = new FrameLayout(activity);
            slot.setTag(name);
            // With wrap-content height, the slot takes no vertical space until views are added to
            // it.
            content.addView(slot, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        return slot;
    }
}
