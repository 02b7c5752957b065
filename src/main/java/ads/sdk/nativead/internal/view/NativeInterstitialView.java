/*
 * Adds no behaviour of its own: the constructor passes context and ad data to BaseAdView, which
 * does all layout, showing and readiness.
 */
package ads.sdk.nativead.internal.view;

import android.content.Context;

import ads.view.nativead.BaseAdView;
import app.ad.view.player.NativeAdData;

/** A native ad of the interstitial network types, shown as its picture. */
public class NativeInterstitialView extends BaseAdView {
    public NativeInterstitialView(Context context, NativeAdData ad) {
        super(context, ad);
    }
}
