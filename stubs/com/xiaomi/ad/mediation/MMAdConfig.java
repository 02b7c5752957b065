// Stand-in for the MiMo ad SDK (an outside ad service): holds the request settings the adapters fill.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {
    public enum Orientation { ORIENTATION_VERTICAL, ORIENTATION_HORIZONTAL }

    public int adCount;
    public boolean supportDeeplink;
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public Orientation videoOrientation;
    public int rewardCount;
    public String rewardName;
    public String userId;
    public int splashAdTimeOut;
    public int sloganColor;
    public Activity activity;
    public ViewGroup container;

    public void setFeedActivity(Activity activity) { this.activity = activity; }
    public void setInsertActivity(Activity activity) { this.activity = activity; }
    public void setRewardVideoActivity(Activity activity) { this.activity = activity; }
    public void setSplashActivity(Activity activity) { this.activity = activity; }
    public void setBannerActivity(Activity activity) { this.activity = activity; }
    public void setSplashContainer(ViewGroup container) { this.container = container; }
    public void setBannerContainer(ViewGroup container) { this.container = container; }
}
