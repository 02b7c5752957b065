/*
 * Unlike the other agents, it holds an InitAgent and adds a startSplash that takes plain strings
 * rather than a request. All bodies here are empty.
 */
package ads.mediation.core.agent;

import ads.mediation.base.core.AdRequest;
import ads.mediation.base.core.AdViewListener;

/** The agent that serves a network's splash ads (see BaseAgent). */
public class SplashAgent extends BaseAgent {
    public InitAgent initAgent;

    public void startSplash(String token, String source, String time, String appId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void closeAd() {
    }

    public void showAd(AdRequest request, AdViewListener holder) {
    }
}
