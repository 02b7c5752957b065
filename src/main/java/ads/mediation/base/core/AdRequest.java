/*
 * Holds all request data as a string map, filled by the constructor copy, parse and the merge
 * methods, with typed getters that turn missing values into "" or a default. Status moves through
 * the mark methods and the two load reports; isReady combines the loaded flag with status and
 * relies on the numeric order of the status constants. onLoaded and onLoadFailed forward to the
 * load listener until release clears it.
 */
package ads.mediation.base.core;

import java.util.HashMap;

import ads.mediation.base.slot.AdSlot;
import ads.mediation.base.util.ParamUtil;

/**
 * An ad request of the host engine, read from its parameter string: id, adapter name, source,
 * ad type, placement, index. It keeps its load status (new, loading, loaded, pending, shown,
 * done, finished, discarded), a state the host sets, the last error, and the listener that
 * the adapter's agent reports the load to.
 */
public class AdRequest {
    /**
     * isReady compares these by order and treats STATUS_FINISHED and above as over, so a new
     * status needs a number in the right place.
     */
    public static final int STATUS_NEW = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_LOADED = 2;
    public static final int STATUS_PENDING = 3;
    public static final int STATUS_SHOWN = 4;
    public static final int STATUS_DONE = 5;
    public static int STATUS_FINISHED = 6;
    public static int STATUS_DISCARDED = 7;

    /**
     * Set by MediationManager.loadAd for some sources; receives the outcome of the adapter's load.
     */
    public interface LoadListener {
        void onLoaded(AdSlot slot);

        void onFailed(String code, String message);
    }

    private final HashMap<String, String> params = new HashMap<>();
    private LoadListener loadListener;
    /**
     * Starts at STATUS_NEW; any mark method can set any value, in any order.
     */
    private int status = STATUS_NEW;
    /**
     * Host-set state kept apart from status; 0 until setState.
     */
    private int state;
    /**
     * Set only by onLoaded and never cleared, so a request loaded once stays loaded even if it
     * later fails.
     */
    private boolean loaded;
    /**
     * Both hold the last setError values and start empty.
     */
    public String errorCode = "";
    public String errorMessage = "";

    public AdRequest() {
    }

    /**
     * Copies the given map's entries; later changes to that map are not seen here.
     */
    public AdRequest(HashMap<String, String> params) {
        this.params.putAll(params);
    }

    /**
     * Merges the parsed text over existing entries and reports whether an "id" key is now present,
     * which may come from earlier parameters.
     */
    public boolean parse(String text) {
        params.putAll(ParamUtil.parse(text));
        return params.containsKey("id");
    }

    /**
     * Missing keys read as the empty string, never null.
     */
    private String get(String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    /**
     * Non-numeric or missing values give def, since "" fails parseInt: no "index" gives 0 and no
     * "id" gives -1.
     */
    private int getInt(String key, int def) {
        try {
            return Integer.parseInt(get(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public int getId() { return getInt("id", -1); }
    public String getName() { return get("name"); }
    public String getSource() { return get("source"); }
    public String getAdType() { return get("adType"); }
    public String getPlacement() { return get("placement"); }
    public int getIndex() { return getInt("index", 0); }
    public String getSlots() { return get("slots"); }
    /**
     * Returns the live map, so a caller's changes alter this request.
     */
    public HashMap<String, String> getParams() { return params; }
    /**
     * For name "net", source "feed" and id 12 this gives "net/feed/12"; a missing id shows as -1.
     */
    public String getDescription() { return getName() + "/" + getSource() + "/" + getId(); }
    public LoadListener getCallback() { return loadListener; }
    public int getState() { return state; }
    public int getStatus() { return status; }
    public boolean isLoaded() { return loaded; }
    /**
     * Loaded and not over: loaded with status 5 gives true, status 4 (SHOWN) or 6 and above gives
     * false, and an unloaded request is never ready.
     */
    public boolean isReady() { return loaded && status != STATUS_SHOWN && status < STATUS_FINISHED; }

    public void putParam(String key, String value) { params.put(key, value); }
    public void update(HashMap<String, String> values) { params.putAll(values); }
    /**
     * copyFrom, bindRequest and update all merge: keys from the other side overwrite, keys only
     * here stay.
     */
    public void copyFrom(AdRequest other) { params.putAll(other.params); }
    public void bindRequest(AdRequest other) { params.putAll(other.params); }
    public void setLoadListener(LoadListener listener) { loadListener = listener; }
    public void setState(int state) { this.state = state; }

    /**
     * onLoadStart and markLoading set the same value, as do setPending and markPending.
     */
    public void onLoadStart() { status = STATUS_LOADING; }
    public void markLoading() { status = STATUS_LOADING; }
    public void setPending() { status = STATUS_PENDING; }
    public void markPending() { status = STATUS_PENDING; }
    public void markShown() { status = STATUS_SHOWN; }
    public void markDone() { status = STATUS_DONE; }
    public void markFinished() { status = STATUS_FINISHED; }

    /** The agent's report of a loaded ad: the request is loaded and the listener gets the slot. */
    public void onLoaded(AdSlot slot) {
        // loaded and STATUS_LOADED are set before the listener runs, so it sees a loaded request.
        loaded = true;
        status = STATUS_LOADED;
        if (loadListener != null) {
            loadListener.onLoaded(slot);
        }
    }

    public void setError(String code, String message) {
        errorCode = code;
        errorMessage = message;
    }

    /**
     * Stores the error and sets DISCARDED, so MediationManager.releaseAll can drop the request,
     * then tells the listener; loaded keeps its old value.
     */
    public void onLoadFailed(String code, String message) {
        setError(code, message);
        status = STATUS_DISCARDED;
        if (loadListener != null) {
            loadListener.onFailed(code, message);
        }
    }

    /**
     * Same as onLoadFailed.
     */
    public void onError(String code, String message) {
        onLoadFailed(code, message);
    }

    /**
     * Afterwards onLoaded and onLoadFailed still change the request but notify nobody.
     */
    public void release() {
        loadListener = null;
    }

    @Override
    public String toString() {
        // The parameter map's text, used in log lines.
        return params.toString();
    }
}
