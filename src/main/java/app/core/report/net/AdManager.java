package app.core.report.net;

import app.core.sdk.manager.base.types.AdSource;

/**
 * The AdSource service that AdSourceRegistry files.
 */
public class AdManager implements AdSource {
}
