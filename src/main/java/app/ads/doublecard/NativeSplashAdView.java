/*
 * Forwards construction to BaseAdView and overrides nothing; its media or image goes in with
 * MATCH_PARENT params, as in every BaseAdView.
 */
package app.ads.doublecard;

import android.content.Context;

import ads.view.nativead.BaseAdView;
import app.ad.view.player.NativeAdData;

/** A native splash ad, shown full screen as its video or picture. */
public class NativeSplashAdView extends BaseAdView {
    public NativeSplashAdView(Context context, NativeAdData ad) {
        super(context, ad);
    }
}
