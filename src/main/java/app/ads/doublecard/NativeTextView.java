/*
 * Overrides the initViews hook to add a TextView holding the ad's title and register it in views,
 * the list BaseAdView later passes to the ad data's layout as the click views.
 */
package app.ads.doublecard;

import android.content.Context;
import android.widget.TextView;

import ads.view.nativead.BaseAdView;
import app.ad.view.player.NativeAdData;

/** A native ad shown as its title text. */
public class NativeTextView extends BaseAdView {
    public NativeTextView(Context context, NativeAdData ad) {
        super(context, ad);
    }

    @Override
    public void initViews() {
        TextView title = new TextView(getContext());
        title.setText(nativeAd.getTitle());
        addView(title);
        views.add(title);
    }
}
