package ad.feed.view.manager;

import ads.mediation.base.AdCallback;
import ads.mediation.base.AdListener;

/** The router's manager for the ad type that no MiMo adapter serves: its loads and shows fail; nothing to close or destroy. */
public class UnsupportedAdManager {
    public void register() { }
    public void onEventSent(AdCallback ad) { ad.notifyFailed(); }
    public void onEventWith(AdCallback ad, AdListener listener) { ad.notifyFailed(); }
    public void onEvent(AdCallback ad) { }
    public void onNotify(AdCallback ad) { }
}
