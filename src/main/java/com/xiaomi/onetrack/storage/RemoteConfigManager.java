/*
 * Fetches a remote configuration over HTTP and caches it in preferences with a randomized expiry.
 * It also turns the cached JSON into a map from type to interval. refresh and reportDeviceInfo
 * both end in requestConfig, which posts device and locale fields and hands the reply to
 * applyConfig, but only refresh checks needsRefresh first. getIntervals fills the static cacheMap
 * from the saved config once, then keeps serving that map, and falls back to fixed defaults when
 * nothing valid is stored.
 */
package com.xiaomi.onetrack.storage;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.network.HttpHelper;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.oaid.OaidManager;
import com.xiaomi.onetrack.util.StringUtils;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.OneTrackPrefs;
import com.xiaomi.onetrack.util.UrlProvider;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import obfuscation.strings.runtime.decoding.impl.StringDecoder;
import obfuscation.strings.runtime.decoding.impl.AdManager2;

public class RemoteConfigManager {
    public static final String PREFS_NAME = StringDecoder.downloader(new byte[0], 0);
    private static final String CACHE_KEY = AdManager2.decode(new byte[0], 121);
    private static final String KEY_REQUEST_TIME = AdManager2.decode(new byte[0], 9);
    private static final String KEY_CONFIG = AdManager2.decode(new byte[0], 79);
    /**
     * Two days in milliseconds, the upper end of the one-to-two-day window that applyConfig sets;
     * a stored expiry further ahead than this is treated as out of range and forces a refresh.
     */
    private static final long cacheExpiryMs = 172800000;
    private static final String KEY_DATA = AdManager2.decode(new byte[0], 5);
    /**
     * Filled lazily by getIntervals and never cleared here, so a config saved later does not reach
     * this map while the process lives.
     */
    private static ConcurrentHashMap<Integer, Integer> cacheMap = new ConcurrentHashMap<>();

    public static void start() {
        TaskExecutor.submit(new RemoteConfigTask());
    }

    public static void refresh() {
        if (needsRefresh()) {
            requestConfig();
            return;
        }
        Logger2.d(StringDecoder.downloader(new byte[0], 160),
                AdManager2.decode(new byte[0], 222));
    }

    public static Map<Integer, Integer> getIntervals() {
        try {
            // The shared map itself is returned, not a copy, so callers see and can change the
            // same entries.
            if (!cacheMap.isEmpty()) {
                return cacheMap;
            }
            String configJson = OneTrackPrefs.getCachedConfig();
            if (!TextUtils.isEmpty(configJson)) {
                JSONArray items = new JSONObject(configJson).optJSONArray(AdManager2.decode(new byte[0], 202));
                // If the array is missing, items is null and the resulting exception is caught
                // below, which leaves the defaults in effect.
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    int type = item.optInt(StringDecoder.downloader(new byte[0], 91));
                    int intervalMs = item.optInt(AdManager2.decode(new byte[0], 188));
                    // optInt yields 0 for missing keys, so entries without a positive type and a
                    // positive interval are skipped.
                    if (type > 0 && intervalMs > 0) {
                        cacheMap.put(type, intervalMs);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.d(StringDecoder.downloader(new byte[0], 178),
                    StringDecoder.downloader(new byte[0], 103) + e.toString());
        }
        // An exception partway through the loop can leave some entries in cacheMap, and those
        // partial entries are returned instead of the defaults.
        return cacheMap.isEmpty() ? defaultIntervals() : cacheMap;
    }

    public static void reportDeviceInfo() {
        requestConfig();
    }

    private static boolean needsRefresh() {
        if (!NetworkUtils.isNetworkAvailable()) {
            Logger2.w(AdManager2.decode(new byte[0], 99),
                    AdManager2.decode(new byte[0], 80));
            return false;
        }
        String cached = OneTrackPrefs.getCachedConfig();
        if (TextUtils.isEmpty(cached)) {
            return true;
        }
        long cacheExpiry = OneTrackPrefs.getConfigExpiry();
        // True when the expiry has passed or lies more than two days ahead. For example, an expiry
        // 36 hours away gives false, while one 3 days away, as after the clock was set back, gives
        // true.
        return cacheExpiry < System.currentTimeMillis() || cacheExpiry - System.currentTimeMillis() > cacheExpiryMs;
    }

    private static void requestConfig() {
        if (StringUtils.isEmpty(StringDecoder.downloader(new byte[0], 143))) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        try {
            Context ctx = AppContext.getContext();
            params.put(StringDecoder.downloader(new byte[0], 181), OaidManager.getInstance().getOaid(ctx));
            params.put(AdManager2.decode(new byte[0], 109), StringUtils.getRegion());
            params.put(AdManager2.decode(new byte[0], 166), StringUtils.getLanguage());
            params.put(AdManager2.decode(new byte[0], 79),
                    StringUtils.isMiui() ? StringDecoder.downloader(new byte[0], 147) : AdManager2.decode(new byte[0], 227));
            params.put(AdManager2.decode(new byte[0], 41),
                    AdManager2.decode(new byte[0], 100));
            params.put(StringDecoder.downloader(new byte[0], 209), AppContext.getAppId());
            params.put(StringDecoder.downloader(new byte[0], 156), StringUtils.getCarrier());
            params.put(AdManager2.decode(new byte[0], 64), DeviceUtil.getModel());
            params.put(AdManager2.decode(new byte[0], 52), StringUtils.getTimezone());
            params.put(AdManager2.decode(new byte[0], 104),
                    StringDecoder.downloader(new byte[0], 94));
            String url = UrlProvider.getInstance().getBaseUrl();
            // Only IOException is caught, so an unchecked exception from building the parameters
            // or posting propagates to the caller.
            String response = HttpHelper.postForm(url, params, true);
            Logger2.d(StringDecoder.downloader(new byte[0], 97),
                    StringDecoder.downloader(new byte[0], 253) + url
                            + AdManager2.decode(new byte[0], 102) + response);
            applyConfig(response);
        } catch (IOException e) {
            Logger2.d(StringDecoder.downloader(new byte[0], 151),
                    AdManager2.decode(new byte[0], 20) + e.toString());
        }
    }

    private static HashMap<Integer, Integer> defaultIntervals() {
        HashMap<Integer, Integer> defaults = new HashMap<>();
        // Used only when the cached config yields no positive pair; a new map is built on each
        // call, so changes to it are not kept.
        defaults.put(1, 1000);
        defaults.put(2, 15000);
        defaults.put(3, 900000);
        return defaults;
    }

    private static void applyConfig(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return;
        }
        try {
            JSONObject root = new JSONObject(jsonString);
            // A status of 0 marks a successful reply. Any other value leaves the stored config and
            // expiry unchanged, so a later needsRefresh check can request again.
            if (root.optInt(AdManager2.decode(new byte[0], 125)) == 0) {
                String version = root.optString(AdManager2.decode(new byte[0], 120));
                JSONObject configData = root.optJSONObject(AdManager2.decode(new byte[0], 194));
                // Without a config object nothing is saved, but the expiry below is still moved
                // forward.
                if (configData != null) {
                    JSONObject urls = configData.optJSONObject(StringDecoder.downloader(new byte[0], 156));
                    if (urls != null) {
                        UrlProvider.getInstance().updateUrls(urls);
                    }
                    // Once this is saved, needsRefresh sees a non-empty cache and decides by the
                    // expiry test alone.
                    OneTrackPrefs.saveConfig(configData.toString());
                    OneTrackPrefs.saveConfigVersion(version);
                }
                // Next refresh in one to two days
                OneTrackPrefs.setConfigExpiry(System.currentTimeMillis()
                        + 86400000L + new Random().nextInt(86400000));
            }
        } catch (JSONException e) {
            Logger2.d(AdManager2.decode(new byte[0], 240),
                    StringDecoder.downloader(new byte[0], 233) + e.toString());
        }
    }
}
