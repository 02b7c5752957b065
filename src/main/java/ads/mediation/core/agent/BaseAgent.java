/*
 * clearTimeOut is shared by every agent kind and, like the other agent methods here, returns
 * without effect.
 */
package ads.mediation.core.agent;

import ads.mediation.base.core.AdRequest;

/**
 * Base of the agents through which a network adapter plugin serves one kind of ad. The plugin
 * sets its own agents on its BaseAdAdapter fields; a base agent serves nothing.
 */
public class BaseAgent {
    public void clearTimeOut(AdRequest.LoadListener callback) {
    }
}
