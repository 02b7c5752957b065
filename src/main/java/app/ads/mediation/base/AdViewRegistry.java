/*
 * Process-wide singleton over a public name-to-view map; callers fill views directly, and findView
 * returns null for an unknown name.
 */
package app.ads.mediation.base;

import java.util.HashMap;

import app.ads.mediation.view.AdView;

/** Registry of the mediation ad views by name. */
public class AdViewRegistry {
    private static final AdViewRegistry INSTANCE = new AdViewRegistry();

    public final HashMap<String, AdView> views = new HashMap<>();

    public static AdViewRegistry getInstance() {
        return INSTANCE;
    }

    public AdView findView(String name) {
        return views.get(name);
    }
}
