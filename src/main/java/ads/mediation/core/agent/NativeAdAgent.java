/*
 * Declares the native-ad calls by request, including splash, banner and bid loading; every body is
 * empty here, so any behaviour comes from a subclass.
 */
package ads.mediation.core.agent;

import ads.mediation.base.core.AdRequest;

/** The agent that serves a network's native ("msg") ads (see BaseAgent). */
public class NativeAdAgent extends BaseAgent {
    public void preloadAd(AdRequest request) {
    }

    public void loadSplash(AdRequest request) {
    }

    public void bidAd(AdRequest request) {
    }

    public void loadBanner(AdRequest request) {
    }

    public void loadAd(AdRequest request) {
    }
}
