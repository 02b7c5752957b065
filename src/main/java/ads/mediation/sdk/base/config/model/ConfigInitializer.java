/*
 * Set through ConfigHolder.initializer, which starts out null.
 */
package ads.mediation.sdk.base.config.model;

/** Prepares the ad configuration once the adapters are loaded. */
public interface ConfigInitializer {
    void initialize();
}
