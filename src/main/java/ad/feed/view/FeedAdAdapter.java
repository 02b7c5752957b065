/*
 * Loads one feed ad at a time through the mediation SDK for the activity that is currently shown.
 * It later binds a loaded ad to a caller's layout, so that clicks, impressions, errors and video
 * playback reach the AdCallback and the listener of the NativeAdData. Load results go to
 * FeedLoadCallback, which receives this adapter. Per-ad state lives in three SparseArrays keyed by
 * AdCallback.getId(). destroyAd releases the SDK ad stored as the NativeAdData tag, and
 * removeAdView drops the map entries and detaches the container. registerAdView needs that tag to
 * be an MMFeedAd already, so it must run after a successful load.
 */
package ad.feed.view;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

import ads.mediation.base.AdCallback;
import ad.mediation.base.callback.AdDisplayInfo;
import ads.mediation.base.AdRegistry;
import app.ad.view.player.NativeAdData;
import app.sdk.core.AppContext;
import app.asset.crypto.DeviceUtils;
import app.asset.crypto.IntPair;
import app.asset.crypto.Logger2;
import ad.core.manager.base.ViewUtils;
import ad.security.text.codec.decoder.StringDecoder;
import ad.security.text.codec.decoder.StringDecoder2;

public class FeedAdAdapter {
    public int currentId = -2;


    /**
     * All three maps are keyed by AdCallback.getId(). removeAdView clears the startTime and
     * videoAdViews entries for an id unconditionally, and the layouts entry only when its frame is
     * still attached.
     */
    public SparseArray<Integer> startTime = new SparseArray<>();
    /**
     * destroyAd reads this map to reach the MMFeedAd stored as each entry's tag.
     */
    public SparseArray<NativeAdData> videoAdViews = new SparseArray<>();
    public SparseArray<FrameLayout> layouts = new SparseArray<>();

    public void loadFeedAd(final AdCallback adCallback) {
        Activity activity = AppContext.getInstance().getCurrentActivity();
        // Without a current activity, the error goes straight to the callback and the SDK is never
        // asked.
        if (activity == null) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 204), StringDecoder.decode(new byte[]{}, 50));
            adCallback.notifyError(StringDecoder2.decode(new byte[]{}, 45), StringDecoder2.decode(new byte[]{}, 245), "", "");
            return;
        }
        MMAdFeed feedAd = new MMAdFeed(activity, adCallback.getUnitId());
        MMAdConfig adConfig = new MMAdConfig();
        // Only one ad is requested per call, so each callback maps to at most one feed ad.
        adConfig.adCount = 1;
        adConfig.setFeedActivity(activity);
        feedAd.load(adConfig, new FeedLoadCallback(this, adCallback, activity));
    }

    /**
     * The MMFeedAd is taken from the NativeAdData tag. A null tag makes registerView throw
     * NullPointerException, and a tag of another type throws ClassCastException. contentLayout is
     * passed as both the container and the only creative view; clickViews are the views that
     * respond to clicks.
     */
    public final void registerAdView(Activity activity, final AdCallback adCallback, final NativeAdData videoAdView, ViewGroup contentLayout, List<View> clickViews, FrameLayout.LayoutParams containerLayoutParams) {
        Logger2.debug(StringDecoder2.decode(new byte[]{}, 175), StringDecoder.decode(new byte[]{}, 112));
        List<View> views = new ArrayList<>();
        views.add(contentLayout);
        ((MMFeedAd) videoAdView.getTag()).registerView(activity, contentLayout, contentLayout, views, clickViews, containerLayoutParams, new MMFeedAd.FeedAdInteractionListener() {
            @Override
            public void onAdClicked(MMFeedAd ad) {
                adCallback.notifyClicked();
                Logger2.debugTagged(StringDecoder.decode(new byte[]{}, 60), StringDecoder.decode(new byte[]{}, 66));
            }

            // An interaction error sends errorCode as the code and externalErrorCode plus
            // errorMessage as the detail. It then reports the callback's ad id to AdRegistry.
            @Override
            public void onAdError(MMFeedAd ad, MMAdError error) {
                String message = StringDecoder.decode(new byte[]{}, 197) + error.errorCode + StringDecoder.decode(new byte[]{}, 75) + error.externalErrorCode + StringDecoder.decode(new byte[]{}, 178) + error.errorMessage;
                Logger2.debugTagged(StringDecoder.decode(new byte[]{}, 129), message);
                adCallback.notifyError(StringDecoder2.decode(new byte[]{}, 162), "", String.valueOf(error.errorCode), StringDecoder.decode(new byte[]{}, 233) + error.externalErrorCode + StringDecoder2.decode(new byte[]{}, 115) + error.errorMessage);
                AdRegistry.getInstance().reportError(adCallback.getAdId());
            }

            @Override
            public void onAdShown(MMFeedAd ad) {
                adCallback.notifyShown();
                Logger2.debugTagged(StringDecoder.decode(new byte[]{}, 177), StringDecoder.decode(new byte[]{}, 36));
            }
        }, new MMFeedAd.FeedAdVideoListener() {
            // Every video event checks for a listener at the moment it fires. A listener attached
            // after registration still receives later events, and a missing one makes the event a
            // no-op.
            @Override
            public void onVideoStart() {
                if (videoAdView.getListener() != null) {
                    videoAdView.getListener().onVideoAdStartPlay();
                }
            }

            @Override
            public void onVideoPause() {
                if (videoAdView.getListener() != null) {
                    videoAdView.getListener().onVideoAdPaused();
                }
            }

            @Override
            public void onVideoResume() {
                if (videoAdView.getListener() != null) {
                    videoAdView.getListener().onVideoAdContinuePlay();
                }
            }

            @Override
            public void onVideoCompleted() {
                if (videoAdView.getListener() != null) {
                    videoAdView.getListener().onVideoAdComplete();
                }
            }

            // The SDK error code is passed through unchanged; only the message gets a prefix.
            @Override
            public void onVideoError(MMAdError error) {
                if (videoAdView.getListener() != null) {
                    videoAdView.getListener().onVideoAdError(error.errorCode, StringDecoder2.decode(new byte[]{}, 254) + error.errorMessage);
                }
            }

            // The int argument from the SDK is ignored; only the fact that the video has loaded is
            // forwarded.
            @Override
            public void onVideoLoaded(int i) {
                if (videoAdView.getListener() != null) {
                    videoAdView.getListener().onVideoLoad();
                }
            }

            // Progress updates are dropped, so the listener never sees playback position.
            @Override
            public void onProgressUpdate(long current, long total) {

            }
        });
    }

    public int level;
    /**
     * Stores the smaller screen dimension in level and always returns true, whatever params holds.
     */
    public boolean checkLevel(String... params) {

        IntPair pair =  DeviceUtils.getScreenSize(AppContext.getInstance().getApplication());
        level = pair.getFirst();
        int data = pair.getSecond();
        // Keeps the minimum of the two sides. For example, a screen of 1080 by 2340 leaves level
        // at 1080, whichever side comes first.
        level = level > data ? data : level;
        int current = level;
        if (current > data) {
            int scaled = data * 9 / 10;
        } else {
            int scaled = current * 9 / 10;
        }
        return true;
    }

    /**
     * A null callback or an id with no NativeAdData does nothing. The SDK ad is destroyed before
     * the map entry is removed. startTime and layouts are left to removeAdView.
     */
    public void destroyAd(final AdCallback adCallback) {
        Logger2.debugTagged(StringDecoder2.decode(new byte[]{}, 77), StringDecoder2.decode(new byte[]{}, 113));
        if (adCallback != null) {
            NativeAdData videoAdView = videoAdViews.get(adCallback.getId());
            if (videoAdView != null) {
                MMFeedAd ad = (MMFeedAd) videoAdView.getTag();
                if (ad != null) {
                    ad.destroy();
                }
                videoAdViews.remove(adCallback.getId());
            }

        }
    }

    /**
     * Any exception, including one from a null callback, is swallowed, so a failed removal leaves
     * no trace.
     */
    public void removeAdView(final AdCallback adCallback) {
        try {
            int id = adCallback.getId();
            startTime.remove(id);
            videoAdViews.remove(id);
            FrameLayout frameLayout = layouts.get(id);
            // The layouts entry is removed only when the frame still has a parent, so a frame that
            // is already detached stays in the map.
            if (frameLayout != null && frameLayout.getParent() != null) {
                ViewUtils.removeView(frameLayout);
                layouts.remove(id);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Closing a feed ad is handled the same way as destroying it.
     */
    public void onAdClose(AdCallback adCallback) {
        destroyAd(adCallback);
    }

    public void onAdLoad(AdCallback callback) {
        loadFeedAd(callback);
    }

    /**
     * Only a fixed set of actions starts a load; any other action is ignored.
     */
    public void handleAdEvent(AdCallback callback) {
        String action = callback.getAction();
        // 遇到这几种动作时加载信息流广告
        if (action.equals(StringDecoder2.decode(new byte[]{}, 127))
                || action.equals(StringDecoder.decode(new byte[]{}, 138))
                || action.equals(StringDecoder2.decode(new byte[]{}, 108))
                || action.equals(StringDecoder.decode(new byte[]{}, 30))) {
            loadFeedAd(callback);
        }
    }
    public void onAdDisplay(AdCallback adCallback, AdDisplayInfo displayInfo) {
    }

}
