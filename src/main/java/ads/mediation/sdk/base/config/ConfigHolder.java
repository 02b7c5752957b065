/*
 * Static fields shared process-wide; each stays null until assigned, so a reader must check it
 * before calling through it.
 */
package ads.mediation.sdk.base.config;

import ads.mediation.sdk.base.config.model.ConfigInitializer;
import ads.mediation.sdk.base.config.model.LoadTracker;
import ads.mediation.sdk.base.config.model.PlacementFilter;

/** The optional configuration hooks of the mediation core; none is set unless a host sets one. */
public final class ConfigHolder {
    public static ConfigInitializer initializer;
    public static PlacementFilter placementFilter;
    public static LoadTracker loadTracker;
}
