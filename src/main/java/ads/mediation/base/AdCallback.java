/*
 * Wraps a host parameter map as a request object for the ad SDK and as the sink for adapter
 * reports. The constructor reads the id from the map and starts in STATE_REQUESTED; getters read
 * named keys through the inherited get. Every report goes through report, which appends to events
 * and logs the id and event name; the error reports also build errorMessage, and the three close
 * reports move state to STATE_CLOSED before the close listener runs.
 */
package ads.mediation.base;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ad.view.player.NativeAdData;
import app.asset.crypto.Logger2;

/**
 * An ad request of the host, read from its parameter map, and the receiver of what the ad
 * adapters report about it: each report is kept in {@link #events} in order and logged, a
 * close also reaches the close listener, and a loaded feed ad is kept as {@link #adView}.
 */
public class AdCallback extends ads.sdk.nativead.request.AdRequest implements app.core.ad.base.AdRequest {
    public static final String TAG = "AdCallback";
    public static int STATE_REQUESTED = 1;
    public static int STATE_CLOSED = 2;

    /**
     * Told on each of notifyClosed, onClosed and onDismissed, after state has become STATE_CLOSED.
     */
    public interface CloseListener {
        void onClose();
    }

    /**
     * Event names in arrival order, one entry per report; nothing in this class clears it.
     */
    public final List<String> events = new ArrayList<>();
    /**
     * Set by onAdReady and replaced on each later call; null until then.
     */
    public NativeAdData adView;
    /**
     * Empty until an error report; then the message, code and detail joined with single spaces.
     */
    public String errorMessage = "";
    private CloseListener closeListener;

    /**
     * The superclass gets -1 and the map; id is then read from the map's "id" key, -1 when that
     * value is absent or not a number.
     */
    public AdCallback(HashMap<String, String> params) {
        super(-1, params);
        this.id = getInt("id", -1);
        this.state = STATE_REQUESTED;
    }

    /**
     * Any value parseInt rejects, including null and "", gives def: "42" gives 42, "4x" gives def.
     */
    private int getInt(String key, int def) {
        try {
            return Integer.parseInt(get(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * Falls back to id, so with no "adId" entry and id 7 it returns 7.
     */
    public int getAdId() { return getInt("adId", id); }
    public String getSlotId() { return get("slotId"); }
    public String getUnitId() { return get("unitId"); }
    public String getPlacementId() { return get("placementId"); }
    public String getPlacement() { return get("placement"); }
    public String getAction() { return get("action"); }
    public String getLabel() { return get("label"); }
    public String getMessage() { return get("message"); }
    @Override public String getSlotKey() { return get("slotKey"); }
    @Override public String getErrorMessage() { return errorMessage; }

    public void setCloseListener(CloseListener listener) {
        closeListener = listener;
    }

    /**
     * The single path for every report: append to events, then log the id and event, for example
     * "7 notifyClicked".
     */
    private void report(String event) {
        events.add(event);
        Logger2.debugTagged(TAG, id + " " + event);
    }

    /**
     * tag is not used. Message "timeout", code "408" and detail "net" give errorMessage "timeout
     * 408 net"; a null part appears as "null".
     */
    private void fail(String event, String tag, String message, String code, String detail) {
        errorMessage = message + " " + code + " " + detail;
        report(event);
    }

    /**
     * state changes before the report and the listener, so the listener sees STATE_CLOSED; every
     * close report calls it again.
     */
    private void closed(String event) {
        state = STATE_CLOSED;
        report(event);
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    @Override public void notifyError(String tag, String message, String code, String detail) { fail("notifyError", tag, message, code, detail); }
    public void notifyLoadError(String tag, String message, String code, String detail) { fail("notifyLoadError", tag, message, code, detail); }
    public void reportEvent(String tag, String message, String code, String detail) { fail("reportEvent", tag, message, code, detail); }
    public void reportFailure(String tag, String message, String code, String detail) { fail("reportFailure", tag, message, code, detail); }
    public void showError(String tag, String message, String code, String detail) { fail("showError", tag, message, code, detail); }
    public void onLoadFailed(String tag, String message, String code, String detail) { fail("onLoadFailed", tag, message, code, detail); }
    /**
     * No tag or detail is passed, so code "3" and message "busy" give "busy 3 " with a trailing
     * space.
     */
    public void notifyMessage(String code, String message) { fail("notifyMessage", "", message, code, ""); }

    @Override public void notifyClicked() { report("notifyClicked"); }
    /**
     * notifyShown and onShown call the inherited markShown before reporting; the other show
     * reports only record.
     */
    @Override public void notifyShown() { markShown(); report("notifyShown"); }
    @Override public void notifyFailed() { report("notifyFailed"); }
    @Override public void onShow() { report("onShow"); }
    @Override public void dismiss() { report("dismiss"); }
    public void notifyLoaded() { report("notifyLoaded"); }
    public void notifyReady() { report("notifyReady"); }
    public void notifyShowFinished() { report("notifyShowFinished"); }
    public void onLoadSuccess() { report("onLoadSuccess"); }
    public void onLoaded() { report("onLoaded"); }
    public void onStarted() { report("onStarted"); }
    public void onShown() { markShown(); report("onShown"); }
    public void onClicked() { report("onClicked"); }
    public void onReward() { report("onReward"); }
    /**
     * Only records the event; unlike the three close reports below, it changes no state and does
     * not call the close listener.
     */
    public void close() { report("close"); }
    public void markLoaded() { report("markLoaded"); }
    public void notifyClosed() { closed("notifyClosed"); }
    public void onClosed() { closed("onClosed"); }
    public void onDismissed() { closed("onDismissed"); }

    /**
     * Keeps the view before reporting, so anything reading adView after the "onAdReady" event
     * finds it.
     */
    public void onAdReady(NativeAdData view) {
        adView = view;
        report("onAdReady");
    }
}
