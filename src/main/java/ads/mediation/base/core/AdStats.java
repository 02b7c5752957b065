/*
 * Keeps one process-wide count of load calls per source, fed by MediationManager.loadAd.
 */
package ads.mediation.base.core;

import java.util.HashMap;

/** Counts the ad loads per source. */
public class AdStats {
    private static final AdStats INSTANCE = new AdStats();
    public final HashMap<String, Integer> loads = new HashMap<>();

    public static AdStats getInstance() {
        return INSTANCE;
    }

    public synchronized void recordLoad(String source) {
        // Adds one to the source's count, starting at 1 on first sight; two loads of source "feed"
        // leave 2.
        loads.merge(source, 1, Integer::sum);
    }
}
