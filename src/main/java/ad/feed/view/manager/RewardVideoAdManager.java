/*
 * Adds the router's init, close and destroy verbs over the inherited rewarded-video controller;
 * init calls isSupported and ignores its answer.
 */
package ad.feed.view.manager;

import ad.feed.view.RewardVideoController;
import ads.mediation.base.AdCallback;

/** The router's rewarded-video manager: the rewarded-video adapter under the router's verbs. */
public class RewardVideoAdManager extends RewardVideoController {
    public void init() { isSupported(); }
    public void close(AdCallback ad) { dismissAd(ad); }
    public void destroy(AdCallback ad) { destroyAd(ad); }
}
