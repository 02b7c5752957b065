// Stand-in for the MiMo ad SDK (an outside ad service): showing reports the banner shown.
package com.xiaomi.ad.mediation.bannermimo;

public class MMBannerAd {
    public void show(AdBannerActionListener listener) {
        listener.onAdShow();
    }

    public void destroy() {
    }

    public interface AdBannerActionListener {
        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String message);

        void onAdShow();
    }
}
