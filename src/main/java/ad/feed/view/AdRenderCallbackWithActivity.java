/*
 * Does the same one-time registration as the container-based layout callback, but receives a view
 * holder and registers the holder's root view as the container.
 */
package ad.feed.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import app.ad.view.player.AdData;
import app.ad.view.player.NativeAdData;
import app.ad.view.player.ViewHolder;

public  class AdRenderCallbackWithActivity implements AdData.AdLayoutCallback {
    public  final FeedLoadCallback feedLoadCallback;
    public  final NativeAdData videoAdView;

    public AdRenderCallbackWithActivity(FeedLoadCallback feedLoadCallback, NativeAdData videoAdView) {
        this.feedLoadCallback = feedLoadCallback;
        this.videoAdView = videoAdView;
    }

    @Override
    public void onAdLayout(ViewHolder holder, List<View> clickableViews, FrameLayout.LayoutParams layoutParams) {
        // 只在当前广告变化时注册一次
        if (feedLoadCallback.adManager.currentId != feedLoadCallback.adCallback.getId()) {
            // The id is recorded before registering, so a repeated layout for this ad, even one
            // triggered during registration, finds it and is skipped.
            feedLoadCallback.adManager.currentId = feedLoadCallback.adCallback.getId();
            // holder.getView() must be a ViewGroup here, otherwise the cast throws
            // ClassCastException at layout time.
            feedLoadCallback.adManager.registerAdView(feedLoadCallback.activity, feedLoadCallback.adCallback, videoAdView, (ViewGroup) holder.getView(), clickableViews, layoutParams);
        }
    }
}
