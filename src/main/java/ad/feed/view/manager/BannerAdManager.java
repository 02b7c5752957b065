package ad.feed.view.manager;

import ad.feed.view.BannerAdAdapter;
import ads.mediation.base.AdCallback;
import ads.mediation.base.AdListener;

/** The router's banner manager: the banner adapter under the router's verbs. */
public class BannerAdManager extends BannerAdAdapter {
    public void show(AdCallback ad) { onBannerFailed(ad); }
    public void showWith(AdCallback ad, AdListener listener) { load(ad, listener); }
    public void display(AdCallback ad) { addCallback(ad); }
    public void onNotify(AdCallback ad) { removeCallback(ad); }
}
