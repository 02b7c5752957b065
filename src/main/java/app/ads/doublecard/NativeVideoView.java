/*
 * Overrides nothing, so a missing content view falls back to the cover bitmap, as in
 * BaseAdView.showAd.
 */
package app.ads.doublecard;

import android.content.Context;

import ads.view.nativead.BaseAdView;
import app.ad.view.player.NativeAdData;

/** A native ad shown as its video. */
public class NativeVideoView extends BaseAdView {
    public NativeVideoView(Context context, NativeAdData ad) {
        super(context, ad);
    }
}
