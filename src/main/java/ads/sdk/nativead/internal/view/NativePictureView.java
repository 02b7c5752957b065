/*
 * Forwards construction to BaseAdView and overrides nothing, so showing follows BaseAdView.showAd
 * unchanged.
 */
package ads.sdk.nativead.internal.view;

import android.content.Context;

import ads.view.nativead.BaseAdView;
import app.ad.view.player.NativeAdData;

/** A native ad shown as its picture. */
public class NativePictureView extends BaseAdView {
    public NativePictureView(Context context, NativeAdData ad) {
        super(context, ad);
    }
}
