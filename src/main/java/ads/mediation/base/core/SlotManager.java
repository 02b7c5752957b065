/*
 * Keeps, per request id, the loaded ad slot and the host listener waiting for it, in two
 * SparseArrays behind one shared instance. A host registers first through registerRequest or
 * addSlot. A later loadAd report for that id then caches a slot, and isAllowed turns true. A
 * report for an id no host has registered is dropped, so registration must come first.
 */
package ads.mediation.base.core;

import android.util.SparseArray;

import java.util.HashMap;

import ads.mediation.base.slot.AdSlot;
import ads.mediation.base.util.ParamUtil;

/**
 * The loaded ad slots by request id, and the hosts waiting for them: a request registered
 * before its slot is loaded is shown once the host engine reports the slot loaded.
 */
public class SlotManager {
    private static final SlotManager INSTANCE = new SlotManager();
    /**
     * A later put for the same id replaces the earlier slot.
     */
    private final SparseArray<AdSlot> slots = new SparseArray<>();
    /**
     * At most one listener per id; a later registration replaces the earlier one.
     */
    private final SparseArray<AdViewListener> waiting = new SparseArray<>();

    public static SlotManager getInstance() {
        return INSTANCE;
    }

    public void cacheSlot(int id, AdSlot slot) {
        slots.put(id, slot);
    }

    public Object getSlot(int id) {
        return slots.get(id);
    }

    public void removeSlot(int id) {
        slots.remove(id);
    }

    public boolean isAllowed(AdRequest request) {
        // True once a slot is cached under the id, whether by cacheSlot, addSlot or loadAd.
        return slots.get(request.getId()) != null;
    }

    public boolean addSlot(AdSlot slot, AdViewListener listener) {
        cacheSlot(slot.getRequest().getId(), slot);
        waiting.put(slot.getRequest().getId(), listener);
        return true;
    }

    /** Registers the host for the request; true when its slot is already loaded. */
    public boolean registerRequest(AdRequest request, AdViewListener listener) {
        // The listener is stored even when the slot is not loaded yet, so a later loadAd for this
        // id is accepted.
        waiting.put(request.getId(), listener);
        return isAllowed(request);
    }

    /** The host engine's report that the slot of the request in the parameter string has loaded. */
    public void loadAd(String text) {
        HashMap<String, String> params = ParamUtil.parse(text);
        AdRequest request = new AdRequest(params);
        // Nothing is cached without a waiting listener; an accepted report replaces any slot
        // already held for the id.
        if (waiting.get(request.getId()) != null) {
            slots.put(request.getId(), new AdSlot(request));
        }
    }

    public void closeRequest(int id) {
        // After this, loadAd for the id is dropped until the host registers again.
        slots.remove(id);
        waiting.remove(id);
    }
}
