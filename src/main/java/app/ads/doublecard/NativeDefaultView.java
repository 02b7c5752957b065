/*
 * Identical in code to the other picture views: a constructor passing straight to BaseAdView, with
 * no overrides.
 */
package app.ads.doublecard;

import android.content.Context;

import ads.view.nativead.BaseAdView;
import app.ad.view.player.NativeAdData;

/** A native ad shown as its picture. */
public class NativeDefaultView extends BaseAdView {
    public NativeDefaultView(Context context, NativeAdData ad) {
        super(context, ad);
    }
}
