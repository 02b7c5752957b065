/*
 * Only forwards context and ad data to BaseAdView, whose showAd prefers the ad's content view over
 * its cover bitmap.
 */
package ads.sdk.nativead.internal.view;

import android.content.Context;

import ads.view.nativead.BaseAdView;
import app.ad.view.player.NativeAdData;

/** A native ad of the media network types, shown as its video or picture. */
public class NativeMediaView extends BaseAdView {
    public NativeMediaView(Context context, NativeAdData ad) {
        super(context, ad);
    }
}
