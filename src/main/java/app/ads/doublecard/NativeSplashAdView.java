package app.ads.doublecard;

import android.content.Context;

import ads.view.nativead.BaseAdView;
import app.ad.view.player.VideoAdView;

/** A native splash ad, shown full screen as its video or picture. */
public class NativeSplashAdView extends BaseAdView {
    public NativeSplashAdView(Context context, VideoAdView ad) {
        super(context, ad);
    }
}
