/*
 * Keeps an id, a preload flag and a shown flag; track only logs, and reset and destroy undo the
 * shown flag and the id respectively.
 */
package app.ad.view.request;

import app.asset.crypto.Logger2;

/**
 * The request an ad was loaded for, and the tracker of its display: an ad with an id
 * (not -1) reports its display once through track(), then is marked shown.
 */
public class AdRequest {
    public static final String TAG = "AdRequest";

    /**
     * -1 means no id: AdData skips tracking for it, and destroy sets it back.
     */
    protected int id = -1;
    protected boolean preload;
    protected boolean shown;

    public int getId() {
        return id;
    }

    public boolean isPreload() {
        return preload;
    }

    /**
     * Writes the id, event and sub to the debug log; it neither checks nor sets shown.
     */
    public void track(String event, String sub) {
        Logger2.debugTagged(TAG, id + " " + event + " " + sub);
    }

    public void markShown() {
        shown = true;
    }

    public void reset() {
        shown = false;
    }

    public void destroy() {
        id = -1;
    }
}
