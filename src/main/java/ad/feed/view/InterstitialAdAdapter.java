/*
 * Loads full-screen interstitial ads through the mediation SDK and shows them later by the
 * callback's id. loadAd stores the loaded ad in ads under callback.getId() and marks the callback
 * loaded and ready. showAd fetches the ad from there, attaches an interaction listener and shows
 * it half a second later. Closing, a render failure, destroyAd and release all remove the id from
 * ads and destroy the SDK ad, so each loaded ad can be shown only once. The shared flag shown
 * records whether the ad reached onAdShown, and onReward fires on close only in that case.
 */
package ad.feed.view;

import android.app.Activity;
import android.util.SparseArray;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import ad.core.common.app.config.ConfigUtils;
import app.sdk.core.AppContext;
import app.asset.crypto.Logger2;
import app.asset.crypto.UiHandler;
import ads.mediation.base.ActivityBridge;
import ads.mediation.base.AdCallback;
import ads.mediation.base.AdController;
import ad.text.codec.support.impl.StringDecoder;
import ad.text.codec.support.impl.StringDecoder2;

public class InterstitialAdAdapter {
    /**
     * Entries are added only in the load success listener and removed when the ad is closed, fails
     * to render, is destroyed or is released.
     */
    public SparseArray<MMFullScreenInterstitialAd> ads = new SparseArray<>();
    /**
     * One flag is shared by every ad this adapter shows. It is reset at the start of each show.
     */
    public boolean shown;

    /**
     * A missing activity is reported and the method returns before the stored ad is touched. A
     * missing ad for the id is reported in the final else branch.
     */
    public void showAd(AdCallback callback, ActivityBridge activityBridge) {
        String value = StringDecoder2.decode(new byte[]{}, 154) + callback.getId();
        Logger2.debugTagged(StringDecoder2.decode(new byte[]{}, 111), value);
        MMFullScreenInterstitialAd ad = ads.get(callback.getId());
        if (activityBridge.getActivity() == null) {
            Logger2.debugTagged(StringDecoder.decode(new byte[]{}, 54), StringDecoder2.decode(new byte[]{}, 34));
            callback.reportEvent(StringDecoder2.decode(new byte[]{}, 96), StringDecoder2.decode(new byte[]{}, 238), "", "");
            return;
        }
        if (ad != null && activityBridge.getActivity() != null) {
            // The reset means a close that arrives without an impression grants no reward.
            shown = false;
            ad.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                @Override
                public void onAdClicked(MMFullScreenInterstitialAd add) {
                    Logger2.debugTagged(StringDecoder.decode(new byte[]{}, 192), StringDecoder2.decode(new byte[]{}, 97));
                    callback.onClicked();
                }

                @Override
                public void onAdClosed(MMFullScreenInterstitialAd add) {
                    Logger2.debugTagged(StringDecoder.decode(new byte[]{}, 182), StringDecoder.decode(new byte[]{}, 5));
                    if (shown) {
                        callback.onReward();
                    }
                    callback.onClosed();
                    ads.remove(callback.getId());
                    add.onDestroy();
                }

                @Override
                public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int code, String message) {
                    String value2 = StringDecoder.decode(new byte[]{}, 161) + code + StringDecoder2.decode(new byte[]{}, 168) + message;
                    Logger2.debugTagged(StringDecoder.decode(new byte[]{}, 55), value2);
                    callback.reportEvent(StringDecoder.decode(new byte[]{}, 104), "", "" + code, message);
                    ads.remove(callback.getId());
                    mmFullScreenInterstitialAd.onDestroy();
                }

                @Override
                public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    String value1 = StringDecoder2.decode(new byte[]{}, 180) + callback.getId();
                    Logger2.debugTagged(StringDecoder2.decode(new byte[]{}, 45), value1);
                    shown = true;
                    callback.onShown();
                }

                // Video completion and skipping are only logged; the reward depends on the
                // impression, not on whether the video finished.
                @Override
                public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    Logger2.debugTagged(StringDecoder.decode(new byte[]{}, 76), StringDecoder.decode(new byte[]{}, 100));
                }

                @Override
                public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    Logger2.debugTagged(StringDecoder2.decode(new byte[]{}, 223), StringDecoder2.decode(new byte[]{}, 168));
                }
            });
            // getActivity is called again inside the runnable, so the ad is shown on whatever
            // activity the bridge holds 500 ms later, not necessarily the one checked above.
            UiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ad.showAd(activityBridge.getActivity());
                }
            }, 500);
        } else {
            Logger2.debugTagged(StringDecoder.decode(new byte[]{}, 220), StringDecoder.decode(new byte[]{}, 62));
            callback.reportEvent(StringDecoder.decode(new byte[]{}, 15), StringDecoder.decode(new byte[]{}, 181), "", "");
        }
    }

    /**
     * Always returns true; keys are ignored.
     */
    public boolean isEnabled(String... keys) {
        return true;
    }

    /**
     * Unlike the feed adapter, this uses the top activity. Without one, the failure is reported
     * and nothing is loaded.
     */
    public void loadAd(AdCallback callback) {
        String value = StringDecoder.decode(new byte[]{}, 161) + callback.getId();
        Logger2.debugTagged(StringDecoder2.decode(new byte[]{}, 84), value);
        Activity activity = AppContext.getInstance().getTopActivity();
        if (activity == null) {
            Logger2.warn(StringDecoder.decode(new byte[]{}, 236), StringDecoder2.decode(new byte[]{}, 122));
            callback.reportEvent(StringDecoder2.decode(new byte[]{}, 226), StringDecoder2.decode(new byte[]{}, 204), "", "");
            return;
        }
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.setInsertActivity(activity);
        // an orientation of 0 means landscape
        boolean vertical = ConfigUtils.getInstance().getOrientation() != 0;
        // Vertical sets both the image and view sizes to 1080 wide by 1920 high. Horizontal swaps
        // them to 1920 wide by 1080 high.
        if (vertical) {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            adConfig.imageHeight = 1920;
            adConfig.imageWidth = 1080;
            adConfig.viewHeight = 1920;
            adConfig.viewWidth = 1080;
        } else {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            adConfig.imageHeight = 1080;
            adConfig.imageWidth = 1920;
            adConfig.viewHeight = 1080;
            adConfig.viewWidth = 1920;
        }
        // The interstitial is built with the application context; the activity reaches the SDK
        // only through the config.
        MMAdFullScreenInterstitial interstitial = new MMAdFullScreenInterstitial(AppContext.getInstance().getApplication(), callback.getUnitId());
        interstitial.onCreate();
        interstitial.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError error) {
                String value = StringDecoder.decode(new byte[]{}, 249) + error.errorCode + StringDecoder.decode(new byte[]{}, 40) + error.toString() + StringDecoder.decode(new byte[]{}, 162) + error.errorMessage;
                Logger2.debugTagged(StringDecoder.decode(new byte[]{}, 58), value);
                callback.reportFailure(StringDecoder.decode(new byte[]{}, 51), "", "" + error.errorCode, StringDecoder.decode(new byte[]{}, 126) + error.externalErrorCode + StringDecoder2.decode(new byte[]{}, 23) + error.errorMessage);
            }

            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd idMMFullScreenInterstitialAd) {
                String value1 = StringDecoder2.decode(new byte[]{}, 20) + callback.getId();
                Logger2.debugTagged(StringDecoder.decode(new byte[]{}, 236), value1);
                // The ad is stored before markLoaded and notifyReady, so a showAd made in response
                // to the ready notice already finds it.
                ads.put(callback.getId(), idMMFullScreenInterstitialAd);
                callback.markLoaded();
                callback.notifyReady();
            }
        });
    }

    /**
     * When no ad is stored, onDestroy on null throws a NullPointerException that the catch
     * swallows, so an unknown id does nothing.
     */
    public void destroyAd(AdCallback callback) {
        try {
            int id = callback.getId();
            MMFullScreenInterstitialAd mADPlayer = ads.get(id);
            ads.remove(id);
            mADPlayer.onDestroy();
        } catch (Exception ignored) {
        }
    }

    /**
     * A null callback is ignored. Otherwise onClosed always fires, even when no ad is stored and
     * without any reward, and the callback's message is then reported to AdController.
     */
    public void release(AdCallback callback) {
        if (callback != null) {
            callback.onClosed();
            MMFullScreenInterstitialAd mmAdFullScreenInterstitial = ads.get(callback.getId());
            if (mmAdFullScreenInterstitial != null) {
                ads.remove(callback.getId());
                mmAdFullScreenInterstitial.onDestroy();
            }
            AdController.obtain().reportError(callback.getMessage());
        }
    }

}
