/*
 * Forwards each router verb to one inherited interstitial call: init runs isEnabled and ignores
 * its result, load goes to loadAd, show to showAd, close to release and destroy to destroyAd.
 */
package ad.feed.view.manager;

import ads.mediation.base.AdCallback;
import ads.mediation.base.AdListener;

/** The router's interstitial manager: the full-screen interstitial adapter under the router's verbs. */
public class InterstitialAdManager extends ad.feed.view.InterstitialAdAdapter {
    public void init() { isEnabled(); }
    public void load(AdCallback ad) { loadAd(ad); }
    public void show(AdCallback ad, AdListener listener) { showAd(ad, listener); }
    public void close(AdCallback ad) { release(ad); }
    public void destroy(AdCallback ad) { destroyAd(ad); }
}
