package app.core.report;

import app.core.sdk.manager.base.types.AdEvent;

/**
 * The AdEvent service that ProviderRegistry files.
 */
public class AppContextHolder implements AdEvent {
}
