/*
 * Registers a loaded native ad's layout container and clickable views with the adapter, at most
 * once per ad id.
 */
package ad.feed.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import app.ad.view.player.AdData;
import app.ad.view.player.NativeAdData;

public class AdRenderCallback implements AdData.ViewLayoutCallback {
    public  final FeedLoadCallback feedLoadCallback;
    public  final NativeAdData videoAdView;

    public AdRenderCallback(FeedLoadCallback feedLoadCallback, NativeAdData videoAdView) {
        this.feedLoadCallback = feedLoadCallback;
        this.videoAdView = videoAdView;
    }

    @Override
    public void onViewLayout(ViewGroup viewGroup, List<View> clickableViews, FrameLayout.LayoutParams layoutParams) {
        // currentId lives on the shared adapter and is also checked by the holder-based callback,
        // so whichever layout first reports a new id registers it and later layouts for that id
        // are skipped.
        if (feedLoadCallback.adManager.currentId != this.feedLoadCallback.adCallback.getId()) {
            this.feedLoadCallback.adManager.currentId = this.feedLoadCallback.adCallback.getId();
            this.feedLoadCallback.adManager.registerAdView(this.feedLoadCallback.activity, this.feedLoadCallback.adCallback, videoAdView, viewGroup, clickableViews, layoutParams);
        }
    }
}
