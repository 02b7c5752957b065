package ads.mediation.base.core;

/** The ad host that the mediation core makes for a request. */
public abstract class PageRecord implements AdViewListener {
}
