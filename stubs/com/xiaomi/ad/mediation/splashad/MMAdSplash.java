// Stand-in for the MiMo ad SDK (an outside ad service): loads nothing of its own; a load reports
// the splash shown and then dismissed (or the error a test set in MMAdError.pending).
package com.xiaomi.ad.mediation.splashad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdSplash {
    public MMAdSplash(Activity activity, String tagId) {
    }

    public void load(MMAdConfig config, SplashAdInteractionListener listener) {
        MMAdError.answer(listener::onError, () -> {
            listener.onAdShow();
            listener.onAdDismissed();
        });
    }

    public interface SplashAdInteractionListener {
        void onAdClicked();

        void onAdDismissed();

        void onAdShow();

        void onAdSkip();

        void onError(MMAdError error);
    }
}
