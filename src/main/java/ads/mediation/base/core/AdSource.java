/*
 * Names the network adapter whose ad source should be loaded; MediationManager.loadAdSource finds
 * the adapter by this name, ignoring case.
 */
package ads.mediation.base.core;

/** An ad source to load for a network adapter, by the adapter's name. */
public class AdSource {
    private final String adapterName;

    public AdSource(String adapterName) {
        this.adapterName = adapterName;
    }

    public String getAdapterName() {
        return adapterName;
    }
}
