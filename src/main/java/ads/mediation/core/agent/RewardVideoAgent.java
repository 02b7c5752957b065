/*
 * Declares load, show and close of rewarded videos by request; every body here returns without
 * effect.
 */
package ads.mediation.core.agent;

import ads.mediation.base.core.AdRequest;

/** The agent that serves a network's rewarded videos (see BaseAgent). */
public class RewardVideoAgent extends BaseAgent {
    public void loadAd(AdRequest request) {
    }

    public void closeAd(AdRequest request) {
    }

    public void showAd(AdRequest request) {
    }
}
