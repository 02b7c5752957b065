package ad.feed.view.manager;

import ads.mediation.base.AdCallback;
import ads.mediation.base.AdListener;

/** The router's interstitial manager: the full-screen interstitial adapter under the router's verbs. */
public class InterstitialAdManager extends ad.feed.view.InterstitialAdAdapter {
    public void setup() { isEnabled(); }
    public void show(AdCallback ad) { loadAd(ad); }
    public void processWith(AdCallback ad, AdListener listener) { showAd(ad, listener); }
    public void process(AdCallback ad) { release(ad); }
    public void onNotify(AdCallback ad) { destroyAd(ad); }
}
