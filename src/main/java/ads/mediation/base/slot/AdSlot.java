/*
 * Pairs a loaded ad with its request; SlotManager files the slot under that request's id.
 */
package ads.mediation.base.slot;

import ads.mediation.base.core.AdRequest;

/** A loaded ad, kept for the request it was loaded for. */
public class AdSlot {
    private final AdRequest request;

    public AdSlot(AdRequest request) {
        this.request = request;
    }

    public AdRequest getRequest() {
        return request;
    }
}
