/*
 * Maps the router's four verbs onto inherited banner calls: load goes to onBannerFailed, show to
 * the two-argument load, close to addCallback and destroy to removeCallback.
 */
package ad.feed.view.manager;

import ad.feed.view.BannerAdAdapter;
import ads.mediation.base.AdCallback;
import ads.mediation.base.AdListener;

/** The router's banner manager: the banner adapter under the router's verbs. */
public class BannerAdManager extends BannerAdAdapter {
    public void load(AdCallback ad) { onBannerFailed(ad); }
    public void show(AdCallback ad, AdListener listener) { load(ad, listener); }
    public void close(AdCallback ad) { addCallback(ad); }
    public void destroy(AdCallback ad) { removeCallback(ad); }
}
