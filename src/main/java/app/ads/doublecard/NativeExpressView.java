/*
 * Passes no ad data to BaseAdView and only stores the group id it is given; nothing in this class
 * reads that id.
 */
package app.ads.doublecard;

import android.content.Context;

import ads.view.nativead.BaseAdView;
import app.ad.view.player.NativeAdData;

/** A native ad made of the two requests grouped under one picture request id; it has no ad data of its own. */
public class NativeExpressView extends BaseAdView {
    public final String groupId;

    public NativeExpressView(Context context, String groupId) {
        super(context, (NativeAdData) null);
        this.groupId = groupId;
    }
}
