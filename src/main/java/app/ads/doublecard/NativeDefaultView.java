package app.ads.doublecard;

import android.content.Context;

import ads.view.nativead.BaseAdView;
import app.ad.view.player.VideoAdView;

/** A native ad shown as its picture. */
public class NativeDefaultView extends BaseAdView {
    public NativeDefaultView(Context context, VideoAdView ad) {
        super(context, ad);
    }
}
