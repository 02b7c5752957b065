/*
 * Answers the router's verbs without any adapter: load and show each call notifyFailed on the
 * request at once, while init, close and destroy do nothing.
 */
package ad.feed.view.manager;

import ads.mediation.base.AdCallback;
import ads.mediation.base.AdListener;

/** The router's manager for the ad type that no MiMo adapter serves: its loads and shows fail; nothing to close or destroy. */
public class UnsupportedAdManager {
    public void init() { }
    public void load(AdCallback ad) { ad.notifyFailed(); }
    public void show(AdCallback ad, AdListener listener) { ad.notifyFailed(); }
    public void close(AdCallback ad) { }
    public void destroy(AdCallback ad) { }
}
