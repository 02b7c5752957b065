/*
 * Fetches remote configuration for a list of ids and stores the results in ConfigCache. A request
 * is sent by requestConfig, reached through requestCloudConfig, requestControl, or work that the
 * static handler and scheduleCheck hand to TaskExecutor. requestConfig posts device and app fields
 * plus a JSON payload of each id with its cached number, and a static flag lets only one request
 * run at a time. On a zero result code, parseResponse marks each id as requested for thirty
 * minutes, then saveItems picks a shared randomized expiry and, per item, replaces, merges or only
 * re-dates the cached entry. Ids the response leaves out get default entries.
 */
package com.xiaomi.onetrack.storage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.network.HttpHelper;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.StringUtils;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.UrlProvider;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stringguard.runtime.support.codec.internal.AltStringDecoder;
import stringguard.runtime.support.codec.internal.StringDecoder;

public class CloudControlManager {
    private static final String LOCAL_KEY_56 = AltStringDecoder.decode(new byte[]{}, 56);
    public static final String KEY_209 = StringDecoder.decode(new byte[]{}, 209);
    public static final String KEY_16 = AltStringDecoder.decode(new byte[]{}, 16);
    public static final String KEY_179 = StringDecoder.decode(new byte[]{}, 179);
    public static final String KEY_73 = AltStringDecoder.decode(new byte[]{}, 73);
    public static final String KEY_233 = AltStringDecoder.decode(new byte[]{}, 233);
    public static final String KEY_1 = AltStringDecoder.decode(new byte[]{}, 1);

    public static final String KEY_205 = StringDecoder.decode(new byte[]{}, 205);
    private static final String LOCAL_KEY_18 = AltStringDecoder.decode(new byte[]{}, 18);
    private static final String LOCAL_KEY_223 = StringDecoder.decode(new byte[]{}, 223);
    private static final String LOCAL_KEY_233 = AltStringDecoder.decode(new byte[]{}, 233);
    public static final String KEY_93 = StringDecoder.decode(new byte[]{}, 93);
    private static final String LOCAL_KEY_7 = StringDecoder.decode(new byte[]{}, 7);
    private static final String LOCAL_KEY_122 = StringDecoder.decode(new byte[]{}, 122);
    private static final String LOCAL_KEY_205 = StringDecoder.decode(new byte[]{}, 205);
    private static final String LOCAL_KEY_25 = StringDecoder.decode(new byte[]{}, 25);

    /**
     * Set by compareAndSet in requestConfig and cleared in its finally block, so only one request
     * is in flight across all threads.
     */
    private static AtomicBoolean uploading = new AtomicBoolean(false);
    /**
     * Maps an id to the time from which it may be requested again, written as now plus thirty
     * minutes by markRequested and read by isRequestDue.
     */
    private static ConcurrentHashMap<String, Long> requestTimes = new ConcurrentHashMap<>();
    /**
     * Bound to the main looper, so handleMessage runs on the main thread and hands network work to
     * TaskExecutor instead of doing it there.
     */
    private static ControlHandler handler = new ControlHandler(Looper.getMainLooper());

    /**
     * Exposed only through getSwitchMap.
     */
    private static ConcurrentHashMap<String,Boolean> switchMap = new ConcurrentHashMap<String, Boolean>();
    private static final int STATUS_OK = 0;
    private static final int STATUS_PENDING = 1;
    private static final int STATUS_FAILED = 2;
    private static final int MAX_SAMPLE_RATE = 100; //最大采样率
    /**
     * 2 * 24 * 3600 * 1000 = 172,800,000 ms. Stored expiries are at most just under this far
     * ahead, so a larger gap is treated like an expired entry.
     */
    private static final long TWO_DAYS_MS = 2 * 24 * 3600 * 1000L;
    private static final int DEFAULT_LIMIT = 0;
    private static final long THIRTY_MINUTES_MS = 30 * 60 * 1000L;

    public static ConcurrentHashMap getSwitchMap() {
        return switchMap;
    }

    public static ControlHandler getHandler() {
        return handler;
    }

    /**
     * Public entry to the thirty-minute check kept in requestTimes.
     */
    public static boolean shouldRequest(String cloudId) {
        return isRequestDue(cloudId);
    }

    // Returns true when the cached entry is missing or its expiry is out of range; false without network.
    private static boolean isCacheValid(String cloudId) {

        // Checked first, so without a network nothing else is looked at and requestCloudConfig
        // does not send.
        if(!NetworkUtils.isNetworkAvailable()) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 26), StringDecoder.decode(new byte[]{}, 208));
            return false;
        }

        ConfigEntry cloudConfItem = ConfigCache.getInstance().getEntry(cloudId);
        if (cloudConfItem == null) {
            return true;
        }
        long timestamp = cloudConfItem.expireTime;
        // Example: an entry saved 47 hours ago with 30 hours of lifetime has expired, so this
        // returns true. An expiry three days ahead, which saveItems never produces, also returns
        // true.
        return timestamp < System.currentTimeMillis() || (timestamp - System.currentTimeMillis()) > TWO_DAYS_MS;
    }

    /**
     * Due when the id was never marked, when its stored time has passed, or when that time lies
     * more than thirty minutes ahead. Example: marked at 10:00 and stored as 10:30, it returns
     * false at 10:20 and true at 10:31.
     */
    private static boolean isRequestDue(String cloudId) {
        Long timestamp = requestTimes.get(cloudId);
        return timestamp == null
                || (timestamp - System.currentTimeMillis()) < 0
                || (timestamp - System.currentTimeMillis()) > THIRTY_MINUTES_MS;
    }

    /**
     * Passes the caller's list straight on, and retainPending may remove ids from that same list.
     */
    public static void requestControl(List list) {
        requestConfig(list);
    }

    /**
     * Sends a request only when isCacheValid returns true, meaning the entry is missing or out of
     * range and a network is up. Otherwise it logs and returns.
     */
    public static void requestCloudConfig(String cloudId){

        if(!isCacheValid(cloudId)){
            //当且仅当超过48小时时才进行采样率的请求
            Logger2.debug(AltStringDecoder.decode(new byte[]{}, 69), AltStringDecoder.decode(new byte[]{}, 194));
            return;
        }

        // Wrapped in a fresh list so retainPending can change it without touching anything the
        // caller holds.
        List<String> cloudIds = new ArrayList<>();
        cloudIds.add(cloudId);
        requestConfig(cloudIds);
    }

    /**
     * Builds one JSON object per id holding the id and ConfigCache.getInt for it, which saveItem
     * compares with the response version. Example: ids "a" and "b" give a two-element array. If an
     * exception occurs, the array built so far is returned.
     */
    private static String buildPayload(List<String> cloudIds) {
        JSONArray itemArray = new JSONArray();
        try {
            JSONObject item;
            for (int i = 0; i < cloudIds.size(); i++) {
                item = new JSONObject();
                String cloudId = cloudIds.get(i);
                item.put(AltStringDecoder.decode(new byte[]{}, 243), cloudId);
                item.put(AltStringDecoder.decode(new byte[]{}, 198), ConfigCache.getInstance().getInt(cloudId));
                itemArray.put(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemArray.toString();
    }

    /**
     * Runs ConfigRequestTask on TaskExecutor, off the calling thread.
     */
    public static void scheduleCheck(String cloudConfId){
        TaskExecutor.execute(new ConfigRequestTask(cloudConfId));
    }

    /**
     * An empty or null response is ignored. Any exception, including a missing nested object, is
     * logged and not thrown, so callers see no failure.
     */
    public static void parseResponse(String response, List<String> cloudIds){

        if(TextUtils.isEmpty(response)){
            return ;
        }

        try{
            JSONObject respObj = new JSONObject(response);
            // optInt yields 0 when the field is absent, so a reply without this field takes the
            // success path.
            int retCode = respObj.optInt(StringDecoder.decode(new byte[]{}, 12));
            if(retCode == 0) {
                // Done before the items are saved, so the thirty-minute throttle holds even if
                // saving later throws.
                markRequested(cloudIds);
                JSONObject ccObj = respObj.optJSONObject(AltStringDecoder.decode(new byte[]{}, 83));
                JSONArray items = ccObj.optJSONArray(AltStringDecoder.decode(new byte[]{}, 51));
                saveItems(items, cloudIds);
            }
        }catch (Exception e){
            Logger2.debug(StringDecoder.decode(new byte[]{}, 190), StringDecoder.decode(new byte[]{}, 185) + e.toString());
        }
    }

    /**
     * The same next-request time, now plus thirty minutes, is written for every id, and an earlier
     * value is overwritten.
     */
    private static void markRequested(List<String> cloudIds) {
        if (cloudIds == null || cloudIds.size() == 0) {
            return;
        }

        for (int i = 0; i < cloudIds.size(); i++) {
            requestTimes.put(cloudIds.get(i), System.currentTimeMillis() + THIRTY_MINUTES_MS);
        }
    }

    /**
     * Runs on the calling thread and blocks through the HTTP post. It returns at once when
     * StringUtils.isDisabled is true for the checked key, or when another request holds the flag.
     * In that case the ids are not queued and must be asked for again later.
     */
    private static void requestConfig(final List<String> cloudIds) {
        Logger2.debug(AltStringDecoder.decode(new byte[]{}, 157), AltStringDecoder.decode(new byte[]{}, 172) + cloudIds.toString());

        if (StringUtils.isDisabled(AltStringDecoder.decode(new byte[]{}, 158))) {
            return;
        }

        // Exactly one caller wins the false-to-true swap. The finally block releases it even when
        // building headers, posting or parsing throws.
        if (uploading.compareAndSet(false, true)) {
            //请求
            Map<String, String> header = new HashMap<>();
            try {
                Context mContext = AppContext.getContext();

                header.put(AltStringDecoder.decode(new byte[]{}, 213), OaidManager.getInstance().getOaid(mContext));
                header.put(AltStringDecoder.decode(new byte[]{}, 94), StringUtils.getModel());
                header.put(StringDecoder.decode(new byte[]{}, 141), StringUtils.getSystemVersion());
                // Picks between two values depending on StringUtils.isInternationalBuild.
                header.put(StringDecoder.decode(new byte[]{}, 51), StringUtils.isInternationalBuild() ? StringDecoder.decode(new byte[]{}, 249) : AltStringDecoder.decode(new byte[]{}, 16));
                header.put(StringDecoder.decode(new byte[]{}, 138), StringDecoder.decode(new byte[]{}, 85));
                header.put(AltStringDecoder.decode(new byte[]{}, 20), AppContext.getAppId());
                header.put(StringDecoder.decode(new byte[]{}, 176), StringUtils.getRegion());
                header.put(StringDecoder.decode(new byte[]{}, 190), DeviceUtil.getHashedImei1(mContext));
                header.put(AltStringDecoder.decode(new byte[]{}, 181), StringUtils.getAppVersion());
                // The id payload travels in the same map as the device fields, which postForm
                // sends as form data.
                header.put(StringDecoder.decode(new byte[]{}, 215), buildPayload(cloudIds));
                header.put(AltStringDecoder.decode(new byte[]{}, 112), AppContext.getChannel());
                header.put(StringDecoder.decode(new byte[]{}, 239), StringDecoder.decode(new byte[]{}, 74));
                header.put(AltStringDecoder.decode(new byte[]{}, 73), AltStringDecoder.decode(new byte[]{}, 32));

                //发送请求
                String url = UrlProvider.getInstance().getCloudControlUrl();
                Logger2.debug(StringDecoder.decode(new byte[]{}, 83), StringDecoder.decode(new byte[]{}, 56) + url);
                String response = HttpHelper.postForm(url, header, true);
                Logger2.debug(StringDecoder.decode(new byte[]{}, 179), AltStringDecoder.decode(new byte[]{}, 155) + response);

                // Receives the same list that built the payload, so ids in the response can be
                // matched against what was asked for.
                parseResponse(response, cloudIds);
            
            } catch (Exception e) {
                Logger2.error(AltStringDecoder.decode(new byte[]{}, 232), AltStringDecoder.decode(new byte[]{}, 203) + e.getMessage());
            } finally {
                uploading.set(false);
            }
        }
    }

    /**
     * Every item in this batch shares one expiry, spread over one to two days so entries written
     * together do not all expire at once. An empty or missing array stores defaults for all
     * requested ids.
     */
    private static void saveItems(JSONArray idArray, List<String> cloudIds) throws JSONException {
        Logger2.debug(StringDecoder.decode(new byte[]{}, 96), StringDecoder.decode(new byte[]{}, 190));

        // Entries expire after one day plus a random share of a second day
        long timestamp = System.currentTimeMillis() + 86400000L + new Random().nextInt(86400000);

        if (idArray == null || idArray.length() <= 0) {

            saveDefaultEntries(cloudIds, timestamp);
            return;
        }

        List<String> remoteIds = new ArrayList<>();
        // Items that are not objects or have an empty id are skipped and not added to remoteIds,
        // so retainPending gives them default entries.
        for (int i = 0; i < idArray.length(); i++) {
            JSONObject item = idArray.optJSONObject(i);
            String cloudId = item == null ? "" : item.optString(AltStringDecoder.decode(new byte[]{}, 201));
            Logger2.debug(AltStringDecoder.decode(new byte[]{}, 95), StringDecoder.decode(new byte[]{}, 224) + cloudId);
            if (!TextUtils.isEmpty(cloudId)) {
                remoteIds.add(cloudId);
                saveItem(cloudId, item, timestamp);
            }
        }
        // Runs after the loop so every returned id is known before the leftovers are chosen.
        retainPending(cloudIds, timestamp, remoteIds);
    }

    /**
     * Example: with a cached number of 3, a response version of 3 or 2 only refreshes the expiry,
     * while 4 goes on to the type switch. A cached number of 0 always goes on.
     */
    private static void saveItem(String cloudId, JSONObject item, long timestamp) throws JSONException {
        int version = item == null ? 0 : item.optInt(AltStringDecoder.decode(new byte[]{}, 138));
        int localVersion = ConfigCache.getInstance().getInt(cloudId);
        Logger2.debug(StringDecoder.decode(new byte[]{}, 43),
                StringDecoder.decode(new byte[]{}, 183) + localVersion
                + AltStringDecoder.decode(new byte[]{}, 223) + version);
        // Same or older version than the cached one: only the expiry is refreshed
        if (localVersion > 0 && version <= localVersion) {
            refreshExpireTime(item, timestamp);
            return;
        }
        // Type 0 or 1 stores the item as it is, type 2 merges its array with the cached one, and
        // any other type is only logged. Either way the id still counts as returned, so no default
        // entry replaces it.
        int type = item != null ? item.optInt(StringDecoder.decode(new byte[]{}, 51)) : -1;
        Logger2.debug(StringDecoder.decode(new byte[]{}, 197), StringDecoder.decode(new byte[]{}, 59) + type);
        if (type != 0 && type != 1) {
            if (type == 2) {
                saveMergedConfig(item, timestamp);
            } else {
                Logger2.debug(AltStringDecoder.decode(new byte[]{}, 78), AltStringDecoder.decode(new byte[]{}, 41));
            }
        } else {
            saveConfig(item, timestamp, version);
        }
    }

    /**
     * Stores the item only when it contains the checked field. The entry's config is what
     * mergeConfig returns, which is null if merging threw.
     */
    private static void saveMergedConfig(JSONObject item, long expireTime) {
        ArrayList<ConfigEntry> entries = new ArrayList<>();
        if (item != null && item.has(AltStringDecoder.decode(new byte[]{}, 106))) {
            ConfigEntry entry = new ConfigEntry();
            entry.name = item.optString(StringDecoder.decode(new byte[]{}, 131));
            String cloudId = entry.cloudId = item.optString(StringDecoder.decode(new byte[]{}, 218));
            entry.sampleRate = parseSampleRate(item);
            entry.expireTime = expireTime;
            entry.config = mergeConfig(cloudId, item);
            entries.add(entry);
        } else {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 188), StringDecoder.decode(new byte[]{}, 63));
        }
        if (!entries.isEmpty()) {
            ConfigCache.getInstance().saveEntriesAsync(entries);
        } else {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 111), AltStringDecoder.decode(new byte[]{}, 51));
        }
    }

    /**
     * Writes an entry carrying only the id taken from the item and the new expiry.
     */
    private static void refreshExpireTime(JSONObject item, long expireTime) {
        ArrayList<ConfigEntry> entries = new ArrayList<>();
        if (item != null) {
            ConfigEntry entry = new ConfigEntry();
            entry.cloudId = item.optString(AltStringDecoder.decode(new byte[]{}, 173));
            entry.expireTime = expireTime;
            entries.add(entry);
        }
        if (!entries.isEmpty()) {
            ConfigCache.getInstance().saveEntriesAsync(entries);
        } else {
            Logger2.debug(AltStringDecoder.decode(new byte[]{}, 120), AltStringDecoder.decode(new byte[]{}, 215));
        }
    }

    /**
     * The item object is changed in place when the cached array is copied into it, and that same
     * object becomes the stored config.
     */
    private static void saveConfig(JSONObject item, long expireTime, int version) throws JSONException {
        ArrayList<ConfigEntry> entries = new ArrayList<>();
        if (item != null) {
            ConfigEntry entry = new ConfigEntry();
            entry.name = item.optString(StringDecoder.decode(new byte[]{}, 78));
            entry.cloudId = item.optString(StringDecoder.decode(new byte[]{}, 224));
            entry.sampleRate = parseSampleRate(item);
            entry.expireTime = expireTime;
            // Carry the cached array over when the response does not contain one
            if (!item.has(StringDecoder.decode(new byte[]{}, 103))) {
                ConfigEntry cached = ConfigCache.getInstance().getEntry(entry.cloudId);
                if (cached != null) {
                    JSONObject cachedConfig = cached.config;
                    if (cachedConfig != null && cachedConfig.optJSONArray(StringDecoder.decode(new byte[]{}, 74)) != null) {
                        JSONArray array = cached.config.optJSONArray(StringDecoder.decode(new byte[]{}, 163));
                        item.put(AltStringDecoder.decode(new byte[]{}, 37), array);
                    }
                }
            }
            entry.config = item;
            entries.add(entry);
        }
        if (!entries.isEmpty()) {
            ConfigCache.getInstance().saveEntriesAsync(entries);
        } else {
            Logger2.debug(AltStringDecoder.decode(new byte[]{}, 195), AltStringDecoder.decode(new byte[]{}, 128));
        }
    }

    // Values outside 0..100 fall back to the maximum rate
    private static int parseSampleRate(JSONObject item) {
        // Starts at 100, so a thrown exception also gives the maximum. Example: 150 or -5 give
        // 100, and 40 stays 40.
        int rate = MAX_SAMPLE_RATE;
        try {
            int value = item.optInt(StringDecoder.decode(new byte[]{}, 22), MAX_SAMPLE_RATE);
            if (value >= 0 && value <= MAX_SAMPLE_RATE) {
                rate = value;
            }
        } catch (Exception e) {
            Logger2.debug(AltStringDecoder.decode(new byte[]{}, 217), StringDecoder.decode(new byte[]{}, 163) + e.getMessage());
        }
        return rate;
    }

    /**
     * Writes the merged array back into the remote item and returns that item. Any exception is
     * logged and returns null, not the unmerged item.
     */
    private static JSONObject mergeConfig(String cloudId, JSONObject item) {
        try {
            ConfigEntry cached = ConfigCache.getInstance().getEntry(cloudId);
            JSONArray localArray = cached != null && cached.config != null
                    ? cached.config.optJSONArray(StringDecoder.decode(new byte[]{}, 86)) : null;
            JSONArray remoteArray = item.optJSONArray(AltStringDecoder.decode(new byte[]{}, 195));
            item.put(StringDecoder.decode(new byte[]{}, 6), mergeJsonArrays(localArray, remoteArray));
            return item;
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 218), AltStringDecoder.decode(new byte[]{}, 74) + e.toString());
            return null;
        }
    }

    // Remote items replace local items with the same id; the merged array is the local one, created when needed
    private static JSONArray mergeJsonArrays(JSONArray localArray, JSONArray remoteArray) {
        // merged starts as the local array itself, so removals and additions change that array
        // object directly rather than a copy.
        JSONArray merged = localArray;
        for (int i = 0; remoteArray != null && i < remoteArray.length(); i++) {
            try {
                JSONObject remoteItem = remoteArray.optJSONObject(i);
                String id = remoteItem.optString(StringDecoder.decode(new byte[]{}, 23));
                // Only the first local item with a matching id is removed, because the loop breaks
                // after one removal.
                for (int j = 0; merged != null && j < merged.length(); j++) {
                    if (TextUtils.equals(id, merged.optJSONObject(j).optString(AltStringDecoder.decode(new byte[]{}, 228)))) {
                        merged.remove(j);
                        break;
                    }
                }
                // A remote item is appended unless it has the first field and fails the test on
                // the second. So a matching remote item that is not appended removes the local
                // item without replacing it.
                if (!remoteItem.has(StringDecoder.decode(new byte[]{}, 79)) || remoteItem.has(StringDecoder.decode(new byte[]{}, 245))
                        && !TextUtils.equals(remoteItem.optString(StringDecoder.decode(new byte[]{}, 38)),
                        AltStringDecoder.decode(new byte[]{}, 214))) {
                    if (merged == null) {
                        merged = new JSONArray();
                    }
                    merged.put(remoteItem);
                }
            } catch (Exception e) {
                Logger2.error(AltStringDecoder.decode(new byte[]{}, 90), StringDecoder.decode(new byte[]{}, 230) + e.toString());
                // An exception on one item stops the loop, and the array merged so far is
                // returned.
                return merged;
            }
        }
        return merged;
    }

    /**
     * Does nothing when the counts match. Otherwise it removes the returned ids from cloudIds,
     * changing the caller's list, and gives every remaining id a default entry.
     */
    private static void retainPending(List<String> cloudIds, long timestamp, List<String> remoteIds) {
        try {
            if (cloudIds.size() != remoteIds.size()) {
                cloudIds.removeAll(remoteIds);
                saveDefaultEntries(cloudIds, timestamp);
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 135), StringDecoder.decode(new byte[]{}, 60) + e.toString());
        }
    }

    /**
     * A default entry has the maximum sample rate of 100, the batch expiry and no config. This
     * keeps an unanswered id from looking missing until that expiry passes. Exceptions are logged
     * rather than thrown.
     */
    private static void saveDefaultEntries(List<String> cloudIds, long timestamp) {
        try {
            ArrayList<ConfigEntry> entries = new ArrayList<>();
            for (int i = 0; i < cloudIds.size(); i++) {
                ConfigEntry entry = new ConfigEntry();
                entry.cloudId = cloudIds.get(i);
                // Same value as MAX_SAMPLE_RATE.
                entry.sampleRate = 100L;
                entry.expireTime = timestamp;
                entries.add(entry);
            }
            ConfigCache.getInstance().saveEntriesAsync(entries);
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 225), StringDecoder.decode(new byte[]{}, 111) + e.toString());
        }
    }

    /**
     * Hands the config to ConfigUpdateTask on TaskExecutor.
     */
    public static void updateConfig(JSONObject config) {
        TaskExecutor.execute(new ConfigUpdateTask(config));
    }

    public static class ControlHandler extends Handler {
        private ControlHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 168), StringDecoder.decode(new byte[]{}, 9) + message.what);
            // Only message code 0 is handled, and any other code is ignored after the log line.
            if (message.what == 0) {
                Object obj = message.obj;
                if (obj != null) {
                    try {
                        // A non-String obj throws a ClassCastException here, which is caught and
                        // logged below.
                        String cloudId = (String) obj;
                        Logger2.debug(StringDecoder.decode(new byte[]{}, 124), StringDecoder.decode(new byte[]{}, 33) + cloudId);
                        // Passes this handler along so the task can use it. The request itself
                        // runs on TaskExecutor, off the main thread.
                        TaskExecutor.execute(new HandlerRequestTask(this, cloudId));
                    } catch (Exception e) {
                        Logger2.error(StringDecoder.decode(new byte[]{}, 54), AltStringDecoder.decode(new byte[]{}, 196) + e.getMessage());
                    }
                } else {
                    Logger2.debug(AltStringDecoder.decode(new byte[]{}, 83), StringDecoder.decode(new byte[]{}, 8));
                }
            }
        }
    }

}
