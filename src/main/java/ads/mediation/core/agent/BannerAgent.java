/*
 * Declares the banner calls an adapter makes by request; every body here is empty, so any
 * behaviour comes from a subclass.
 */
package ads.mediation.core.agent;

import ads.mediation.base.core.AdRequest;
import ads.mediation.base.core.AdViewListener;

/** The agent that serves a network's banners (see BaseAgent). */
public class BannerAgent extends BaseAgent {
    public void loadAd(AdRequest request) {
    }

    public void closeAd(AdRequest request) {
    }

    public void showAd(AdRequest request, AdViewListener holder) {
    }
}
