package app.ads.mediation.base;

import java.util.HashMap;

import app.ads.mediation.view.AdView;

/** Registry of the mediation ad views by name. */
public class AdManager3 {
    private static final AdManager3 INSTANCE = new AdManager3();

    public final HashMap<String, AdView> views = new HashMap<>();

    public static AdManager3 getInstance() {
        return INSTANCE;
    }

    public AdView findView(String name) {
        return views.get(name);
    }
}
