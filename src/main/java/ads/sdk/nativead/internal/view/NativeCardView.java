package ads.sdk.nativead.internal.view;

import android.content.Context;

import ads.view.nativead.BaseAdView;
import app.ad.view.player.VideoAdView;

/** A native ad shown as a card of its picture. */
public class NativeCardView extends BaseAdView {
    public NativeCardView(Context context, VideoAdView ad) {
        super(context, ad);
    }
}
