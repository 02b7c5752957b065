/*
 * Holds one process-wide registry of native ad requests with their ad data and host bridge, kept
 * in three parallel SparseArrays keyed by request id that register fills together. A registered
 * request can then be found by id, by its req id, or through the request object itself; the
 * Activity and Application come from AppContext at each call.
 */
package ads.mediation.base;

import android.app.Activity;
import android.app.Application;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import ads.sdk.nativead.request.AdRequest;
import app.ad.view.player.AdData;
import app.asset.crypto.Logger2;
import app.sdk.core.AppContext;

/**
 * The host's native ad requests, each with its ad data and the host it shows in, by request id;
 * also the Activity ads load in and the splash template layout.
 */
public class AdRegistry {
    private static final AdRegistry INSTANCE = new AdRegistry();
    public static final String TAG = "AdRegistry";

    private final SparseArray<AdRequest> requests = new SparseArray<>();
    private final SparseArray<AdData> adData = new SparseArray<>();
    private final SparseArray<ActivityBridge> bridges = new SparseArray<>();
    public int splashLayout;

    public static AdRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Registering a second request with the same id replaces all three entries for that id.
     */
    public void register(AdRequest request, AdData data, ActivityBridge bridge) {
        requests.put(request.getId(), request);
        adData.put(request.getId(), data);
        bridges.put(request.getId(), bridge);
    }

    public Application getApplication() {
        return AppContext.getInstance().getApplication();
    }

    public Activity getActivity() {
        return AppContext.getInstance().getCurrentActivity();
    }

    /**
     * Returns the splash layout id, 0 until splashLayout is set.
     */
    public int getSlot() {
        return splashLayout;
    }

    public void reportError(int adId) {
        Logger2.debugTagged(TAG, "error " + adId);
    }

    /**
     * Scans every registered request in key order and keeps those whose req id equals the
     * argument; no match gives an empty list, not null.
     */
    public List<AdRequest> findRequests(String reqId) {
        List<AdRequest> found = new ArrayList<>();
        for (int i = 0; i < requests.size(); i++) {
            if (requests.valueAt(i).getReqId().equals(reqId)) {
                found.add(requests.valueAt(i));
            }
        }
        return found;
    }

    /**
     * Gives null when no bridge was registered under this request's id.
     */
    public ActivityBridge getBridge(AdRequest request) {
        return bridges.get(request.getId());
    }

    public AdRequest getRequestById(int id) {
        return requests.get(id);
    }

    public AdData getAdData(AdRequest request) {
        return adData.get(request.getId());
    }
}
