// Stand-in for the MiMo ad SDK (an outside ad service): a feed ad holding the data it was made with.
// Registering its view reports it shown, as the service does once the view is on screen.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;

import java.util.ArrayList;
import java.util.List;

public class MMFeedAd {
    private final String title;
    private final String description;
    private final MMAdImage icon;
    private final List<MMAdImage> images = new ArrayList<>();
    public boolean destroyed;

    public MMFeedAd(String title, String description, String iconUrl, String... imageUrls) {
        this.title = title;
        this.description = description;
        this.icon = iconUrl == null ? null : new MMAdImage(iconUrl);
        for (String url : imageUrls) {
            images.add(new MMAdImage(url));
        }
    }

    /**
     * These getters give fixed null or empty values whatever the ad was built with, whereas the
     * real feed ad returns the served ad's own logo, button text, brand and video view.
     */
    public Bitmap getAdLogo() { return null; }
    public String getCTAText() { return ""; }
    public String getBrand() { return ""; }
    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public MMAdImage getIcon() { return icon; }
    public List<MMAdImage> getImageList() { return images; }
    public View getVideoView(Context context) { return null; }

    public void destroy() {
        destroyed = true;
    }

    public void registerView(Context context, ViewGroup container, View root, List<View> views, List<View> clickViews,
                             FrameLayout.LayoutParams params, FeedAdInteractionListener listener, FeedAdVideoListener videoListener) {
        listener.onAdShown(this);
    }

    public interface FeedAdInteractionListener {
        void onAdClicked(MMFeedAd ad);

        void onAdShown(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);
    }

    public interface FeedAdVideoListener {
        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();

        void onVideoError(MMAdError error);

        void onVideoLoaded(int duration);

        void onProgressUpdate(long current, long total);
    }
}
