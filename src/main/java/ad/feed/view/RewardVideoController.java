/*
 * Loads, keeps, shows and releases Mi mediation reward video ads, one instance per ad id taken
 * from the caller's AdCallback. loadRewardVideo builds a size and orientation config, loads an ad,
 * and on success stores it in loadedAds before reporting loaded and started. showRewardVideo later
 * looks up that instance by the same id, attaches listeners and shows it on the top activity. The
 * shared rewarded flag is reset before each show, set by completion or reward events, and read by
 * dismissAd when the ad closes to pick an error or a close. So loading must finish before showing,
 * and both must use the same ad id.
 */
package ad.feed.view;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ad.common.text.crypto.codec.StringDecoder;
import ad.common.text.crypto.codec.StringDecoder2;
import ads.mediation.base.AdCallback;
import ad.mediation.api.base.AdViewHolder;
import ad.core.common.app.config.ConfigUtils;
import app.sdk.core.AppContext;
import app.asset.crypto.Logger2;

public class RewardVideoController {

    // TAG
    public String TAG = StringDecoder2.decode(new byte[]{}, 68);
    // 激励视频广告位加载实例
    public HashMap<Integer, MMRewardVideoAd> loadedAds = new HashMap<>();
    // 是否已看完激励视频可以获得奖励
    public boolean rewarded;

    /**
     * Failures are reported through callback.showError and never thrown, so the caller learns the
     * outcome only from callbacks.
     */
    public void showRewardVideo(final AdCallback callback, AdViewHolder viewHolder) {
        final MMRewardVideoAd ad = loadedAds.get(callback.getAdId());

        // The activity is checked first, so a missing top activity is reported even when a loaded
        // ad exists.
        final Activity activity = AppContext.getInstance().getTopActivity();
        if (activity == null) {
            String msg = TAG + StringDecoder2.decode(new byte[]{}, 146);
            Logger2.debug(StringDecoder.decode(new byte[]{}, 91), msg);
            callback.showError(StringDecoder2.decode(new byte[]{}, 102), StringDecoder.decode(new byte[]{}, 130), "", "");
            return;
        }

        if (ad != null) {
            // 激励视频 展现监听
            rewarded = false;
            ad.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                @Override
                public void onAdShown(MMRewardVideoAd ad) {
                    String msg = TAG + StringDecoder.decode(new byte[]{}, 186);
                    Logger2.debugTagged(StringDecoder2.decode(new byte[]{}, 57), msg);
                    callback.onShown();

                }

                @Override
                public void onAdError(MMRewardVideoAd ad, MMAdError error) {
                    String msg=TAG+StringDecoder2.decode(new byte[]{},62)+error.errorCode+StringDecoder.decode(new byte[]{},192)+error.externalErrorCode+StringDecoder2.decode(new byte[]{},62)+error.errorMessage;
                    Logger2.debug(StringDecoder.decode(new byte[]{},5),msg);
                    callback.showError(StringDecoder2.decode(new byte[]{},81),"",error.errorCode+"",StringDecoder2.decode(new byte[]{},47)+error.externalErrorCode+StringDecoder.decode(new byte[]{},141)+error.errorMessage);
                }

                @Override
                public void onAdClicked(MMRewardVideoAd ad) {
                    String msg = TAG + StringDecoder2.decode(new byte[]{}, 174);
                    Logger2.debugTagged(StringDecoder2.decode(new byte[]{}, 210), msg);
                    callback.onClicked();

                }

                @Override
                public void onAdClosed(MMRewardVideoAd ad) {
                    String msg = TAG + StringDecoder.decode(new byte[]{}, 31);
                    Logger2.debugTagged(StringDecoder2.decode(new byte[]{}, 41), msg);
                    // Every close goes through dismissAd, which turns the rewarded flag into
                    // either an error or a normal close.
                    dismissAd(callback);
                }

                @Override
                public void onAdVideoComplete(MMRewardVideoAd ad) {
                    String msg = TAG + StringDecoder.decode(new byte[]{}, 136);
                    Logger2.debugTagged(StringDecoder.decode(new byte[]{}, 90), msg);
                    // Completion and reward both set the flag, so whichever of the two events
                    // arrives, the close is treated as rewarded.
                    rewarded = true;
                }

                @Override
                public void onAdVideoSkipped(MMRewardVideoAd ad) {
                    String msg = TAG + StringDecoder2.decode(new byte[]{}, 133);
                    // A skip leaves rewarded unchanged, so skipping without a prior completion or
                    // reward ends in the error branch of dismissAd.
                    Logger2.debugTagged(StringDecoder.decode(new byte[]{}, 190), msg);
                }

                @Override
                public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
                    String msg = TAG + StringDecoder.decode(new byte[]{}, 200);
                    Logger2.debugTagged(StringDecoder.decode(new byte[]{}, 71), msg);
                    rewarded = true;
                }
            });
            // The listener is attached before showAd so that the shown event raised by the show is
            // already handled.
            ad.showAd(activity);
        } else {
            // Reached when the id was never loaded, its load failed, or destroyAd set its entry to
            // null.
            String msg = TAG + StringDecoder2.decode(new byte[]{}, 52);
            Logger2.debug(StringDecoder.decode(new byte[]{}, 7), msg);
            callback.showError(StringDecoder2.decode(new byte[]{}, 140), StringDecoder2.decode(new byte[]{}, 145), "", "");
        }
    }

    /**
     * 关闭广告
     */
    public void dismissAd(AdCallback callback) {
        // A null callback makes the whole method do nothing, including removing the cached
        // instance.
        if (callback != null) {
            /**
             * 判断激励广告是否看完
             */
            if(!rewarded){
                callback.showError(StringDecoder.decode(new byte[]{},222),StringDecoder2.decode(new byte[]{},162),"","");
            }else{
                callback.close();
            }
                String msg = TAG + StringDecoder2.decode(new byte[]{}, 50) + rewarded;
                Logger2.debugTagged(StringDecoder2.decode(new byte[]{}, 255), msg);
                // Called after both branches, so the caller always gets a dismissal after the
                // close or error.
                callback.onDismissed();
                // 移除该广告位已加载的实例
                if (loadedAds != null && loadedAds.size() > 0) {
                    // Removing through the iterator avoids a ConcurrentModificationException, and
                    // it deletes the key outright, unlike destroyAd, which keeps the key with a
                    // null value.
                    Iterator<Map.Entry<Integer, MMRewardVideoAd>> iterator = loadedAds.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<Integer, MMRewardVideoAd> entry = iterator.next();
                        int key = entry.getKey();
                        if (key == callback.getAdId()) {
                            iterator.remove();
                        }
                    }
                }
        }
    }

    /**
     * 激励视频加载广告数据
     */
    public void loadRewardVideo(final AdCallback callback) {
        // Uses getCurrentActivity here, while showing uses getTopActivity; both must be non-null
        // for a load and show to succeed.
        Activity activity = AppContext.getInstance().getCurrentActivity();
        if (activity == null) {
            String msg = TAG + StringDecoder.decode(new byte[]{}, 251);
            Logger2.debug(StringDecoder.decode(new byte[]{}, 126), msg);
            callback.showError(StringDecoder.decode(new byte[]{}, 13), StringDecoder2.decode(new byte[]{}, 26), "", "");
            return;
        }

        // The ad object is built from the application context and the callback's placement id, not
        // from the activity itself.
        final MMAdRewardVideo rewardVideo = new MMAdRewardVideo(activity.getApplication(), callback.getPlacementId());
        String msg = TAG + StringDecoder2.decode(new byte[]{}, 107);
        Logger2.debugTagged(StringDecoder2.decode(new byte[]{}, 202), msg);
        MMAdConfig adConfig = new MMAdConfig();
        // These sizes are always overwritten by one of the orientation branches below.
        adConfig.imageWidth = 1080;//广告宽度
        adConfig.imageHeight = 1920;//广告高度
        adConfig.rewardCount = 5;//视频广告奖励数量
        adConfig.rewardName = StringDecoder.decode(new byte[]{}, 157);//视频广告奖励名称
        adConfig.userId = StringDecoder.decode(new byte[]{}, 52);

        // 方向为 0 时使用横屏
        boolean screenAdapt = true;
        // Orientation 0 gives a horizontal video with 1920x1080 image and view sizes; any other
        // value gives a vertical video at 1080x1920.
        if (ConfigUtils.getConfig().getOrientation() == 0) {
            screenAdapt = true;
        } else {
            screenAdapt = false;
        }
        if (screenAdapt) {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;//设置横屏
            adConfig.imageHeight = 1080;
            adConfig.imageWidth = 1920;
            adConfig.viewWidth = 1920;//广告宽度
            adConfig.viewHeight = 1080;
        } else {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;//设置竖屏
            adConfig.imageHeight = 1920;
            adConfig.imageWidth = 1080;
            adConfig.viewWidth = 1080;//广告宽度
            adConfig.viewHeight = 1920;
        }
        // The activity itself is still handed to the config, on top of the application context
        // used to build the ad object.
        adConfig.setRewardVideoActivity(activity);
        rewardVideo.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {

            @Override
            public void onRewardVideoAdLoadError(MMAdError error) {
                String msg = TAG + StringDecoder2.decode(new byte[]{}, 95) + error.errorCode + StringDecoder2.decode(new byte[]{}, 21) + error.externalErrorCode + StringDecoder.decode(new byte[]{}, 39) + error.errorMessage;
                Logger2.debug(StringDecoder.decode(new byte[]{}, 79), msg);
                // Load failures go to onLoadFailed, not showError, and carry the error code as
                // text plus the external code and message.
                callback.onLoadFailed(StringDecoder.decode(new byte[]{}, 25), "", error.errorCode + "", StringDecoder.decode(new byte[]{}, 203) + error.externalErrorCode + StringDecoder2.decode(new byte[]{}, 32) + error.errorMessage);
            }

            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
                String msg = TAG + StringDecoder.decode(new byte[]{}, 39);
                Logger2.debugTagged(StringDecoder2.decode(new byte[]{}, 117), msg);

                // 激励视频加载成功，保存当前广告位加载成功的实例
                loadedAds.put(callback.getAdId(), mmRewardVideoAd);
                // The instance is stored before these calls, so a show started from inside
                // onLoaded already finds it.
                callback.onLoaded();
                callback.onStarted();
            }

        });
    }

    /**
     * 销毁该广告位已加载的广告
     */
    public void destroyAd(AdCallback callback) {
        // Any exception is swallowed, including a NullPointerException from a null callback or a
        // failure inside destroy().
        try {
            int adID = callback.getAdId();
            MMRewardVideoAd rewardVideoAd = loadedAds.get(adID);
            if (rewardVideoAd != null) {
                // The entry is nulled before destroy(), so a later show for this id reports the
                // not-loaded error instead of using a destroyed ad.
                loadedAds.put(adID, null);
                rewardVideoAd.destroy();
            }
        } catch (Exception ex) {
            // ignore
        }
    }

    /**
     * Returns true for any arguments, including none.
     */
    public boolean isSupported(String... argvs) {
        return true;
    }
}
