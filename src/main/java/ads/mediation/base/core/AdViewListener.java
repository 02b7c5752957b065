/*
 * Lets an adapter ask for the Activity and place its view in the container chosen by source.
 */
package ads.mediation.base.core;

import android.app.Activity;
import android.view.View;

/** The host an adapter shows an ad through: its Activity and the container for an ad view, by source. */
public interface AdViewListener {
    Activity getActivity();

    void showInView(View view, String source);
}
