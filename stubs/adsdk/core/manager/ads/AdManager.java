package adsdk.core.manager.ads;

import android.util.Log;

/**
 * Stand-in for the ad SDK's response side (an outside ad service). It shows no ads: the range and
 * each response handed to it are kept and logged.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    public int rangeStart;
    public int rangeEnd;
    public boolean inited;
    public String lastResponse;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        inited = true;
    }

    public void setRange(int start, int end) {
        rangeStart = start;
        rangeEnd = end;
    }

    public void dispatchResponse(int code, String body, AdRequest request) {
        lastResponse = code + " " + body;
        Log.i("AdManager", "response " + lastResponse + " for " + (request == null ? null : request.getId()));
    }
}
