/*
 * Contract for an ad request: getters for its error message and slot key, and notify hooks for
 * each outcome. The static reportStatus only writes to Logger2.
 */
package app.core.ad.base;

import app.asset.crypto.Logger2;

/** A splash ad request as the splash helper reports to it; without a request the status is only logged. */
public interface AdRequest {
    enum AdSlot { FINISHED, FAILED, CLICKED, SHOWN, EXPOSED }

    static void reportStatus(String tag, AdSlot status, String slotId) {
        // Logs the slot id, a space and the enum name, as in slot1 SHOWN.
        Logger2.debugTagged(tag, slotId + " " + status);
    }

    String getErrorMessage();

    String getSlotKey();

    void notifyFailed();

    void notifyClosed();

    void notifyError(String tag, String message, String code, String detail);

    void notifyClicked();

    void notifyShown();

    void onShow();

    void dismiss();
}
