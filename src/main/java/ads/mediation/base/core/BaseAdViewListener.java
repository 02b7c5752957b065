package ads.mediation.base.core;

/** The ad host that the mediation core makes for a request. */
public abstract class BaseAdViewListener implements AdViewListener {
}
