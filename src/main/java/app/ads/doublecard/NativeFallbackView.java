/*
 * Nothing here decides when it is used; it only forwards the context and ad data to BaseAdView.
 */
package app.ads.doublecard;

import android.content.Context;

import ads.view.nativead.BaseAdView;
import app.ad.view.player.NativeAdData;

/** A native ad shown as its picture when no other template fits. */
public class NativeFallbackView extends BaseAdView {
    public NativeFallbackView(Context context, NativeAdData ad) {
        super(context, ad);
    }
}
