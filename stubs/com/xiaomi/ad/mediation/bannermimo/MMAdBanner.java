// Stand-in for the MiMo ad SDK (an outside ad service): loads nothing of its own; it answers
// the listener with one banner (or the error a test set in MMAdError.pending).
package com.xiaomi.ad.mediation.bannermimo;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdBanner {
    public MMAdBanner(Activity activity, String tagId) {
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, BannerAdListener listener) {
        MMAdError.answer(listener::onBannerAdLoadError, () -> listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd())));
    }

    public void destroy() {
    }

    public interface BannerAdListener {
        void onBannerAdLoadError(MMAdError error);

        void onBannerAdLoaded(List<MMBannerAd> ads);
    }
}
