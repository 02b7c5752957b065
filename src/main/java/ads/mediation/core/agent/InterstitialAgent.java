/*
 * Declares the per-request interstitial calls, from loading through showing to closing. Every body
 * here is empty, so any behaviour comes from a subclass.
 */
package ads.mediation.core.agent;

import ads.mediation.base.core.AdRequest;

/** The agent that serves a network's interstitial ads (see BaseAgent). */
public class InterstitialAgent extends BaseAgent {
    public void loadAd(AdRequest request) {
    }

    public void preloadAd(AdRequest request) {
    }

    public void closeAd(AdRequest request) {
    }

    public void hideAd(AdRequest request) {
    }

    public void showAd(AdRequest request) {
    }

    public void openAd(AdRequest request) {
    }
}
