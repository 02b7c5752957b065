package ads.sdk.nativead.internal.view;

import android.content.Context;

import ads.view.nativead.BaseAdView;
import app.ad.view.player.VideoAdView;

/** A native ad shown as its picture. */
public class AdSource extends BaseAdView {
    public AdSource(Context context, VideoAdView ad) {
        super(context, ad);
    }
}
