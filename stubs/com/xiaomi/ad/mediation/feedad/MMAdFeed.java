// Stand-in for the MiMo ad SDK (an outside ad service): loads nothing of its own; it hands the
// listener the ads a test put in {@link #ads} (an empty list when there are none).
package com.xiaomi.ad.mediation.feedad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.ArrayList;
import java.util.List;

public class MMAdFeed {
    public static final List<MMFeedAd> ads = new ArrayList<>();

    public MMAdFeed(Activity activity, String tagId) {
    }

    public void load(MMAdConfig config, FeedAdListener listener) {
        List<MMFeedAd> loaded = new ArrayList<>(ads);
        ads.clear();
        MMAdError.answer(listener::onFeedAdLoadError, () -> listener.onFeedAdLoaded(loaded));
    }

    public interface FeedAdListener {
        void onFeedAdLoadError(MMAdError error);

        void onFeedAdLoaded(List<MMFeedAd> ads);
    }
}
