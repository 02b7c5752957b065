/*
 * Implementers supply their Activity and place a given ad view for a slot key.
 */
package app.core.ad.base;

import android.app.Activity;
import android.view.View;

/** The host of an ad view: its Activity and the container it puts an ad view in, by slot key. */
public interface AdViewHolder {
    Activity getActivity();

    void showInView(View view, String slotKey);
}
