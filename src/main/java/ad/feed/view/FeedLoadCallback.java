/*
 * Receives feed ad load results and turns the first returned ad into a NativeAdData the app can
 * show. On error it logs the codes and forwards them to the AdCallback. On success it signals
 * success, copies logo, texts, icon and image URLs into the view data, and wires the close and
 * both layout callbacks. It then attaches the SDK's video view or rejects an ad with nothing to
 * show, and stores a ready ad in the adapter's videoAdViews map under the callback id before
 * calling onAdReady.
 */
package ad.feed.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

import ads.mediation.base.AdCallback;
import app.ad.view.player.NativeAdData;
import app.sdk.core.AppContext;
import app.asset.crypto.Logger2;
import ad.security.text.codec.decoder.StringDecoder;
import ad.security.text.codec.decoder.StringDecoder2;

public  class FeedLoadCallback implements MMAdFeed.FeedAdListener {

    public final FeedAdAdapter adManager;
    public final AdCallback adCallback;
    public final Activity activity;

    public FeedLoadCallback(FeedAdAdapter adManager, AdCallback adCallback, Activity activity) {
        this.adManager = adManager;
        this.adCallback = adCallback;
        this.activity = activity;
    }

    @Override
    public void onFeedAdLoadError(MMAdError error) {
        // Builds one log line from the internal code, external code and message, joined by decoded
        // separators.
        String message = StringDecoder.decode(new byte[]{}, 154) + error.errorCode + StringDecoder.decode(new byte[]{}, 177) + error.externalErrorCode + StringDecoder.decode(new byte[]{}, 133) + error.errorMessage;
        Logger2.debug(StringDecoder2.decode(new byte[]{}, 106), message);
        // The third argument joins both codes into one string; the fourth carries the message.
        adCallback.notifyLoadError(StringDecoder.decode(new byte[]{}, 160), "", error.errorCode + StringDecoder2.decode(new byte[]{}, 35) + error.externalErrorCode, StringDecoder.decode(new byte[]{}, 166) + error.errorMessage);
    }

    @Override
    public void onFeedAdLoaded(List<MMFeedAd> ads) {
        int index = 0;
        // Success is reported before the list is checked, so an empty result still counts as
        // loaded and is then reported only as a message, not as a load error.
        adCallback.onLoadSuccess();
        if (ads == null || ads.size() <= 0 || ads.get(index) == null) {
            Logger2.debugTagged(StringDecoder.decode(new byte[]{}, 247), StringDecoder.decode(new byte[]{}, 156));

            adCallback.notifyMessage("", StringDecoder2.decode(new byte[]{}, 3));
            return;
        }

        MMFeedAd ad = ads.get(index);
        final NativeAdData videoAdView = new NativeAdData(AppContext.getInstance().getApplication(), adCallback);
        videoAdView.setTag(ad);

        if (ad.getAdLogo() != null) {
            videoAdView.setThumbnail(ad.getAdLogo());
        } else {
            // Falls back to a bundled drawable resource; the cast requires that resource to be a
            // BitmapDrawable.
            videoAdView.setThumbnail(((BitmapDrawable) activity.getResources().getDrawable(2131230948)).getBitmap());
        }

        String cta = ad.getCTAText();
        String brand = ad.getBrand();
        String desc = StringDecoder.decode(new byte[]{}, 21) + cta + StringDecoder2.decode(new byte[]{}, 234) + brand;
        Logger2.debugTagged(StringDecoder.decode(new byte[]{}, 11), desc);

        videoAdView.setSubtitle(ad.getCTAText());
        videoAdView.setLabel(ad.getTitle());
        // The description goes into the video URL slot, and the title replaces it when the
        // description is null or empty.
        videoAdView.setVideoUrl(ad.getDescription());
        if (TextUtils.isEmpty(videoAdView.getVideoUrl())) {
            videoAdView.setVideoUrl(ad.getTitle());
        }
        videoAdView.setIconUrl(ad.getIcon() == null ? null : ad.getIcon().getUrl());
        videoAdView.setTitle(StringDecoder.decode(new byte[]{}, 218));

        List<String> trackingUrls = new ArrayList<>();
        // Each image of the ad contributes its URL to the list passed to addTrackingUrls.
        for (MMAdImage mmImage : ad.getImageList()) {
            trackingUrls.add(mmImage.getUrl());
        }
        videoAdView.addTrackingUrls(trackingUrls);

        // 关闭时销毁广告
        adCallback.setCloseListener(new AdCloseCallback(this));

        // 绑定布局回调，布局时注册广告视图
        videoAdView.setLayoutCallback(new AdRenderCallbackWithActivity(this, videoAdView));
        videoAdView.setViewLayoutCallback(new AdRenderCallback(this, videoAdView));


        // Without a video view the ad is still accepted if it has a cover bitmap, any image URL or
        // an icon URL.
        View contentView = ad.getVideoView(activity);
        if (contentView != null) {
            videoAdView.setContentView(contentView);
        } else {
            // 没有视频、图片和图标时视为加载失败
            if (videoAdView.getCoverBitmap() == null && videoAdView.getTrackingUrls().size() == 0 && TextUtils.isEmpty(videoAdView.getIconUrl())) {
                Logger2.debugTagged(StringDecoder.decode(new byte[]{}, 35), StringDecoder2.decode(new byte[]{}, 142));
                adCallback.notifyLoadError(
                        StringDecoder2.decode(new byte[]{}, 143), StringDecoder2.decode(new byte[]{}, 168), StringDecoder2.decode(new byte[]{}, 46), StringDecoder2.decode(new byte[]{}, 18));
                return;
            }
        }

        // Stored before onAdReady so the ready ad can already be found by id in the map.
        adManager.videoAdViews.put(adCallback.getId(), videoAdView);
        adCallback.onAdReady(videoAdView);
    }


}
