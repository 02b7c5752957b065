/*
 * Routes the verbs to the SplashAdHelper singleton: load and fetch both register the request as
 * its listener, show starts the splash with the request and host, close calls attachListener, and
 * init and destroy do nothing.
 */
package ad.feed.view.manager;

import ad.feed.view.SplashAdHelper;
import ads.mediation.base.AdCallback;
import ads.mediation.base.AdListener;

/** The router's splash manager: the splash helper under the router's verbs; a splash keeps nothing to set up, close or destroy. */
public class SplashAdManager {
    public void init() { }
    public void load(AdCallback ad) { SplashAdHelper.getInstance().setListener(ad); }
    public void fetch(AdCallback ad) { SplashAdHelper.getInstance().setListener(ad); }
    public void show(AdCallback ad, AdListener listener) { SplashAdHelper.getInstance().startSplashAd(ad, listener); }
    public void close(AdCallback ad) { SplashAdHelper.getInstance().attachListener(ad); }
    public void destroy(AdCallback ad) { }
}
