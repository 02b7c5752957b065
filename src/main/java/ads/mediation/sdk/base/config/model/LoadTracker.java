/*
 * reset clears the count; an implementation is set through ConfigHolder.loadTracker.
 */
package ads.mediation.sdk.base.config.model;

/** Counts the loads of an ad source. */
public interface LoadTracker {
    void reset();
}
