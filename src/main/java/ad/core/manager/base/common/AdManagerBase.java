package ad.core.manager.base.common;

/** Base of the helper classes of app.asset.crypto (AdManager3): it holds no state of its own. */
public class AdManagerBase {
}
