/*
 * isEnabled gates the check; refresh reloads the placement set, and an implementation is set
 * through ConfigHolder.
 */
package ads.mediation.sdk.base.config.model;

/** The placements whose ads may be shown only once loaded. */
public interface PlacementFilter {
    boolean isEnabled();

    boolean contains(String placement);

    void refresh();
}
