/*
 * ready is a plain public flag that other code sets; the Callback passed to loadSource declares no
 * methods.
 */
package ads.mediation.core.agent;

import ads.mediation.base.core.AdSource;

/** The agent that starts a network's SDK: until it is ready, the adapter holds its loads back. */
public class InitAgent extends BaseAgent {
    public boolean ready;

    public interface Callback {
    }

    public void loadSource(AdSource source, Callback callback) {
    }
}
