/*
 * Holds one native ad request as a string-keyed parameter map copied at construction, with typed
 * getters over it, plus mutable flags, child requests and an error log. The named getters all go
 * through get(), which turns a missing key into an empty string, while getParam and getString
 * return the map's raw value and may give null. The numeric getters parse that text and fall back
 * to a default on bad input. Errors are kept in the errors list and also written to the debug log
 * together with the inherited id.
 */
package ads.sdk.nativead.request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.asset.crypto.Logger2;
import sdk.core.ads.view.AdWrapper;

/**
 * A native ad request of the host: its parameters (show and open type, network type, names,
 * and the ad type, style, platform and extra that a card template reads),
 * the requests grouped under it, its settlement state, and the errors it reports.
 */
public class AdRequest extends app.ad.view.request.AdRequest implements AdWrapper {
    public static final String TAG = "NativeAdRequest";

    /**
     * PayListener only carries the result codes passed to pay(); it declares no methods.
     */
    public interface PayListener {
        int RESULT_SUCCESS = 0;
        int RESULT_FAILURE = 1;
        int RESULT_PENDING = 2;
    }

    public final HashMap<String, String> params = new HashMap<>();
    public final List<AdRequest> children = new ArrayList<>();
    public final List<String> errors = new ArrayList<>();
    /**
     * Starts at -1; no method of this class assigns it, and getState only reads it.
     */
    public int state = -1;
    public boolean cancelled;
    public boolean finished;
    public Object payload;

    /**
     * Copies the entries rather than keeping the caller's map, so later changes to that map do not
     * reach this request; id is the inherited field that getId returns.
     */
    public AdRequest(int id, HashMap<String, String> params) {
        this.id = id;
        this.params.putAll(params);
    }

    /**
     * Only writes the order, result code and payload to the debug log under TAG; nothing is
     * stored.
     */
    public static void pay(String order, int result, Object payload) {
        Logger2.debugTagged(TAG, order + " " + result + " " + payload);
    }

    /**
     * A missing key or a null value becomes an empty string, so no named getter ever returns null.
     */
    protected String get(String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    public String getShowType() { return get("showType"); }
    public String getOpenType() { return get("openType"); }
    public String getReqId() { return get("reqId"); }
    public String getAdName() { return get("adName"); }
    public String getAdType() { return get("adType"); }
    public String getStyle() { return get("style"); }
    public String getPlatform() { return get("platform"); }
    public String getExtra() { return get("extra"); }

    /**
     * A missing key gives an empty string, which parseInt rejects, so a missing value and any text
     * that is not a decimal int, such as "4g", both yield -1.
     */
    public int getAdNetworkType() {
        try {
            return Integer.parseInt(get("networkType"));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Unlike the named getters, this returns null for a missing key.
     */
    public String getParam(String key) { return params.get(key); }

    /**
     * Same parsing as getAdNetworkType but falls back to 0, so a stored "0", a missing key and a
     * malformed or out-of-range value such as "2147483648" all give 0.
     */
    public int getIntParam(String key) {
        try {
            return Integer.parseInt(get(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Same lookup as getParam; read(), by contrast, goes through get() and never returns null.
     */
    public String getString(String key) { return params.get(key); }
    public String read(String key) { return get(key); }
    public void putParam(String key, String value) { params.put(key, value); }
    public Object getPayload() { return payload; }
    public int getState() { return state; }

    /**
     * Neither AdRequest class here overrides equals, so only this exact instance is removed, only
     * its first occurrence, and an absent request changes nothing.
     */
    public void remove(AdRequest request) {
        children.remove(request);
    }

    /**
     * cancel and finish only set flags; neither touches children or errors.
     */
    public void cancel() { cancelled = true; }
    public void finish() { finished = true; }

    /**
     * Each call appends one entry of code, a space and the message, e.g. ("E1", "timeout") adds
     * "E1 timeout"; duplicate entries are kept.
     */
    public void reportError(String code, String message) {
        errors.add(code + " " + message);
        Logger2.debugTagged(TAG, id + " " + code + " " + message);
    }

    /**
     * Folds detail and extra into the message with single spaces, so ("E1", "a", "b", "c") is
     * stored as "E1 a b c"; a null part appears as the text null.
     */
    public void reportError(String code, String message, String detail, String extra) {
        reportError(code, message + " " + detail + " " + extra);
    }
}
