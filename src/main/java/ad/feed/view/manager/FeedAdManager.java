/*
 * Forwards each router verb to one inherited feed adapter call; init runs checkLevel and drops its
 * result, show also passes the host, and destroy goes to removeAdView.
 */
package ad.feed.view.manager;

import ads.mediation.base.AdCallback;
import ads.mediation.base.AdListener;

/** The router's feed ad manager: the feed ad adapter under the router's verbs. */
public class FeedAdManager extends ad.feed.view.FeedAdAdapter {
    public void init() { checkLevel(); }
    public void load(AdCallback ad) { onAdLoad(ad); }
    public void show(AdCallback ad, AdListener listener) { onAdDisplay(ad, listener); }
    public void close(AdCallback ad) { onAdClose(ad); }
    public void destroy(AdCallback ad) { removeAdView(ad); }
    public void handle(AdCallback ad) { handleAdEvent(ad); }
}
