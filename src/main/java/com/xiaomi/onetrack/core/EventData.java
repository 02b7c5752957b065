/*
 * Holds one analytics event record (name, app id, package, type, JSON payload, timestamps) and
 * builds the JSON object of device, app and environment fields that goes with an event. A record
 * is made either with the no-arg constructor plus setters, or with EventDataBuilder, whose static
 * accessors feed the private constructor. buildEventJson passes an empty plugin id to
 * buildEventJsonWithPlugin. buildEventJsonFromEvent fills the same kind of object but takes the
 * event name, timestamp, app id, channel and user fields from a TrackEvent. isValid is the check a
 * record must pass before use.
 */
package com.xiaomi.onetrack.core;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.ConfigVersion;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.SessionManager;
import com.xiaomi.onetrack.util.StringUtils;
import com.xiaomi.onetrack.util.OneTrackPrefs;
import com.xiaomi.onetrack.util.ValueFormatter;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import org.json.JSONException;
import org.json.JSONObject;

import u6b1au77d8u77d8u8070u8975.u6b1au8975u77d8u6b1au77d8.u6b1au8975u77d8u6b1au77d8.u8975u6b1au8070u8975u6b1a.u8975u6b1au8070u8975u6b1a.u6b1au8975u77d8u6b1au77d8_2;
import u6b1au77d8u77d8u8070u8975.u6b1au8975u77d8u6b1au77d8.u6b1au8975u77d8u6b1au77d8.u8975u6b1au8070u8975u6b1a.u8975u6b1au8070u8975u6b1a.u8975u6b1au8070u8975u6b1a;

public class EventData {
    /**
     * Values for the type field; the builder starts at TYPE_NORMAL (0), and StoredEvent passes 1
     * as the fallback when it reads the type from the config cache.
     */
    public static final int TYPE_INSTANT = 1;
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_REPORT = 2;
    /**
     * createTime and timestamp are separate: StoredEvent sets createTime to the wall clock at
     * construction, while timestamp is only set through setTimestamp or the builder, so it stays 0
     * otherwise.
     */
    private long createTime;
    private String eventName;
    private String packageName;
    private JSONObject payload;
    private long timestamp;
    private int type;
    private String appId = null;
    private static final String tag = null;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getEventName() {
        return this.eventName;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public int getType() {
        return this.type;
    }

    public JSONObject getPayload() {
        return this.payload;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    /**
     * Returns true only when the payload exists, contains both required keys, and the event name
     * and app id are non-empty (TextUtils.isEmpty treats null as empty); a null payload
     * short-circuits before any has() call.
     */
    public boolean isValid() {
        try {
            if (this.payload != null && this.payload.has(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 202)) && this.payload.has(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 188)) && !TextUtils.isEmpty(this.eventName) && !TextUtils.isEmpty(this.appId)) {
                return true;
            }
        } catch (Exception e) {
            Logger2.log(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 33), u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 104), e);
        }
        return false;
    }

    public EventData() {
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Copies each builder field in turn; the payload is assigned by reference, so later changes to
     * the builder's JSONObject show up in this record.
     */
    private EventData(EventDataBuilder builder) {
        this.timestamp = EventDataBuilder.getTimestamp(builder);
        this.eventName = EventDataBuilder.getEventName(builder);
        this.appId = EventDataBuilder.getAppId(builder);
        this.packageName = EventDataBuilder.getPackageName(builder);
        this.type = EventDataBuilder.getType(builder);
        this.payload = EventDataBuilder.getPayload(builder);
        this.createTime = EventDataBuilder.getCreateTime(builder);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPayload(JSONObject payload) {
        this.payload = payload;
    }

    /**
     * The empty plugin id makes putPluginId fall back to configuration.getPluginId().
     */
    public static JSONObject buildEventJson(String eventName, Configuration configuration, OneTrack.IEventHook eventHook, ConfigVersion configVersion, boolean isInternal, boolean adEvent) throws JSONException {
        return buildEventJsonWithPlugin(eventName, configuration, eventHook, "", configVersion, isInternal, adEvent);
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Builds a fresh JSONObject on every call; only the event name is always written first, then
     * the external-only fields, then the fields common to all events, ending with the internal
     * flag.
     */
    public static JSONObject buildEventJsonWithPlugin(String eventName, Configuration configuration, OneTrack.IEventHook eventHook, String pluginId, ConfigVersion configVersion, boolean isInternal, boolean adEvent) throws JSONException {
        JSONObject payload = new JSONObject();
        Context context = AppContext.getContext();
        payload.put(EventKeys.KEY_EVENT_NAME, eventName);
        // Internal events skip device identifiers, session id, plugin id, user fields and region
        // code entirely, so their payload carries none of those keys.
        if (!isInternal) {
            // A region set on the device takes precedence over the configuration
            boolean eventInternational = StringUtils.isRegionSet() ? StringUtils.isInternational() : configuration.isInternational();
            // International events get at most the GAID, and only when the hook exists, marks this
            // event as a recommend event, and the GAID is non-empty; all other events get the
            // hashed IMEI and the OAID instead.
            if (eventInternational) {
                if (eventHook != null && eventHook.isRecommendEvent(eventName)) {
                    String gaid = DeviceUtil.getGaid(context);
                    if (!TextUtils.isEmpty(gaid)) {
                        payload.put(EventKeys.KEY_RECOMMEND_ID, gaid);
                    }
                }
            } else {
                String imei1 = DeviceUtil.getHashedImei1(context);
                payload.put(EventKeys.KEY_DEVICE_ID, imei1);
                payload.put(EventKeys.KEY_OAID, OaidManager.getInstance().getOaid(context));
            }
            // The session id from SessionManager is stored under KEY_REGION.
            payload.put(EventKeys.KEY_REGION, SessionManager.getInstance().getSessionId());
            putPluginId(payload, configuration, pluginId);
            // Adds the user id and user tag from preferences, only when both are present.
            putAppVersionInfo(payload, context);
            payload.put(EventKeys.KEY_REGION_CODE, StringUtils.getRegionCode());
        }
        // Manufacturer and model from DeviceUtil are stored under KEY_IMEI and KEY_ANDROID_ID, and
        // the process name from StringUtils under KEY_BRAND below.
        payload.put(EventKeys.KEY_IMEI, DeviceUtil.getManufacturer());
        payload.put(EventKeys.KEY_ANDROID_ID, DeviceUtil.getModel());
        payload.put(EventKeys.KEY_SDK_VERSION, u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 184));
        payload.put(EventKeys.KEY_MODEL, StringUtils.getModel());
        String processName = StringUtils.getProcessName();
        payload.put(EventKeys.KEY_BRAND, processName);
        payload.put(EventKeys.KEY_MANUFACTURER, StringUtils.getManufacturer());
        payload.put(EventKeys.KEY_PROCESS_NAME, AppContext.getProcessName());
        // Uses the time at which the JSON is built; buildEventJsonFromEvent uses the event's own
        // timestamp instead.
        payload.put(EventKeys.KEY_TIMESTAMP, System.currentTimeMillis());
        payload.put(EventKeys.KEY_NETWORK, StringUtils.getNetwork());
        payload.put(EventKeys.KEY_NETWORK_INFO, NetworkUtils.getNetType(context).toString());
        payload.put(EventKeys.KEY_LOCALE, StringUtils.getLocale());
        payload.put(EventKeys.KEY_LOG_TYPE, u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 126));
        // adEvent picks which configured app id is written, and is also stored as KEY_IS_AD below.
        if (adEvent) {
            payload.put(EventKeys.KEY_APP_ID, configuration.getAdEventAppId());
        } else {
            payload.put(EventKeys.KEY_APP_ID, configuration.getAppId());
        }
        payload.put(EventKeys.KEY_IS_AD, adEvent);
        payload.put(EventKeys.KEY_PACKAGE_NAME, AppContext.getPackageName());
        // An empty or null configured channel is replaced by a fixed default string.
        String channel = !TextUtils.isEmpty(configuration.getChannel()) ? configuration.getChannel() : u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 94);
        payload.put(EventKeys.KEY_CHANNEL, channel);
        OneTrack.Mode mode = configuration.getMode();
        // A configuration without a mode is reported as APP.
        if (mode == null) {
            mode = OneTrack.Mode.APP;
        }
        String modeTag = mode.getType();
        payload.put(EventKeys.KEY_MODE, modeTag);
        payload.put(EventKeys.KEY_CARRIER, ValueFormatter.format(OneTrackPrefs.getCarrierInfo()));
        // The debug key is only added when debug logging is on; otherwise it is absent rather than
        // false.
        if (Logger2.debugEnabled) {
            payload.put(EventKeys.KEY_DEBUG, true);
        }
        payload.put(EventKeys.KEY_CONFIG_VERSION, configVersion.getVersion());
        payload.put(EventKeys.KEY_SERIAL, DeviceUtil.getSystemPropertyAlt());
        payload.put(EventKeys.KEY_IS_INTERNAL, isInternal);
        return payload;
    }

    /**
     * Same layout as buildEventJsonWithPlugin, but the plugin id always comes from the
     * configuration, user fields come from the event, the app id comes from the event whatever
     * adEvent says, and an extra-info key is appended at the end.
     */
    public static JSONObject buildEventJsonFromEvent(com.xiaomi.onetrack.api.TrackEvent event, Configuration configuration, OneTrack.IEventHook eventHook, ConfigVersion configVersion, boolean isInternal, boolean adEvent) throws JSONException {
        JSONObject payload = new JSONObject();
        Context context = AppContext.getContext();
        payload.put(EventKeys.KEY_EVENT_NAME, event.getEventName());
        if (!isInternal) {
            // A region set on the device takes precedence over the configuration
            boolean eventInternational = StringUtils.isRegionSet() ? StringUtils.isInternational() : configuration.isInternational();
            if (eventInternational) {
                if (eventHook != null && eventHook.isRecommendEvent(event.getEventName())) {
                    String gaid = DeviceUtil.getGaid(context);
                    if (!TextUtils.isEmpty(gaid)) {
                        payload.put(EventKeys.KEY_RECOMMEND_ID, gaid);
                    }
                }
            } else {
                String imei1 = DeviceUtil.getHashedImei1(context);
                payload.put(EventKeys.KEY_DEVICE_ID, imei1);
                payload.put(EventKeys.KEY_OAID, OaidManager.getInstance().getOaid(context));
            }
            payload.put(EventKeys.KEY_REGION, SessionManager.getInstance().getSessionId());
            payload.put(EventKeys.KEY_PLUGIN_ID, configuration.getPluginId());
            // Both user id and user tag must be non-empty; if either is missing, neither key is
            // written.
            if (!TextUtils.isEmpty(event.getUserId()) && !TextUtils.isEmpty(event.getUserTag())) {
                payload.put(EventKeys.KEY_USER_ID, event.getUserId());
                payload.put(EventKeys.KEY_USER_TAG, event.getUserTag());
            }
            payload.put(EventKeys.KEY_REGION_CODE, StringUtils.getRegionCode());
        }
        payload.put(EventKeys.KEY_IS_AD, adEvent);
        payload.put(EventKeys.KEY_IMEI, DeviceUtil.getManufacturer());
        payload.put(EventKeys.KEY_ANDROID_ID, DeviceUtil.getModel());
        payload.put(EventKeys.KEY_SDK_VERSION, u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 173));
        payload.put(EventKeys.KEY_MODEL, StringUtils.getModel());
        String processName = StringUtils.getProcessName();
        payload.put(EventKeys.KEY_BRAND, processName);
        payload.put(EventKeys.KEY_MANUFACTURER, StringUtils.getManufacturer());
        payload.put(EventKeys.KEY_PROCESS_NAME, AppContext.getProcessName());
        // The event's recorded time is kept, so an event built later still carries the moment it
        // was tracked.
        payload.put(EventKeys.KEY_TIMESTAMP, event.getTimestamp());
        payload.put(EventKeys.KEY_NETWORK, StringUtils.getNetwork());
        payload.put(EventKeys.KEY_NETWORK_INFO, NetworkUtils.getNetType(context).toString());
        payload.put(EventKeys.KEY_LOCALE, StringUtils.getLocale());
        payload.put(EventKeys.KEY_LOG_TYPE, u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 55));
        // adEvent does not change the app id here; it is only recorded through KEY_IS_AD above.
        payload.put(EventKeys.KEY_APP_ID, event.getAppId());
        payload.put(EventKeys.KEY_PACKAGE_NAME, AppContext.getPackageName());
        // Falls back to a fixed default when the event carries no channel.
        String channel = !TextUtils.isEmpty(event.getChannel()) ? event.getChannel() : u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 40);
        payload.put(EventKeys.KEY_CHANNEL, channel);
        OneTrack.Mode mode = configuration.getMode();
        if (mode == null) {
            mode = OneTrack.Mode.APP;
        }
        String modeTag = mode.getType();
        payload.put(EventKeys.KEY_MODE, modeTag);
        payload.put(EventKeys.KEY_CARRIER, ValueFormatter.format(OneTrackPrefs.getCarrierInfo()));
        if (Logger2.debugEnabled) {
            payload.put(EventKeys.KEY_DEBUG, true);
        }
        payload.put(EventKeys.KEY_CONFIG_VERSION, configVersion.getVersion());
        payload.put(EventKeys.KEY_SERIAL, DeviceUtil.getSystemPropertyAlt());
        payload.put(EventKeys.KEY_IS_INTERNAL, isInternal);
        payload.put(EventKeys.KEY_EXTRA_INFO, u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 19));
        return payload;
    }

    /**
     * Reads the user id and tag from OneTrackPrefs and writes them as a pair; for example a stored
     * id with an empty tag writes neither key.
     */
    private static void putAppVersionInfo(JSONObject payload, Context context) throws JSONException {
        String userId = OneTrackPrefs.getUserId();
        String userTag = OneTrackPrefs.getUserTag();
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userTag)) {
            payload.put(EventKeys.KEY_USER_ID, userId);
            payload.put(EventKeys.KEY_USER_TAG, userTag);
        }
    }

    /**
     * A non-empty pluginId wins; for "" or null the configuration's plugin id is written, so
     * KEY_PLUGIN_ID is always present after this call.
     */
    private static void putPluginId(JSONObject payload, Configuration configuration, String pluginId) throws JSONException {
        if (!TextUtils.isEmpty(pluginId)) {
            payload.put(EventKeys.KEY_PLUGIN_ID, pluginId);
        } else {
            payload.put(EventKeys.KEY_PLUGIN_ID, configuration.getPluginId());
        }
    }

    /**
     * Key strings shared by both payload builders; each is computed once when the class is loaded.
     */
    public static class EventKeys {
        public static String KEY_EVENT_NAME = u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 255);
        public static String KEY_DEVICE_ID = u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 70);
        public static String KEY_OAID = u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 252);
        public static String KEY_SESSION = u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 7);
        public static String KEY_RECOMMEND_ID = u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 163);
        public static String KEY_FLAG = u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 91);
        public static String KEY_REGION = u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 97);
        public static String KEY_IMEI = u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 233);
        public static String KEY_ANDROID_ID = u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 183);
        public static String KEY_SDK_VERSION = u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 96);
        public static String KEY_MODEL = u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 173);
        public static String KEY_BRAND = u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 70);
        public static String KEY_MANUFACTURER = u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 245);
        public static String KEY_APP_ID = u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 230);
        public static String KEY_PROCESS_NAME = u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 65);
        public static String KEY_PACKAGE_NAME = u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 190);
        public static String KEY_CHANNEL = u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 209);
        public static String KEY_TIMESTAMP = u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 123);
        public static String KEY_NETWORK = u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 2);
        public static String KEY_NETWORK_INFO = u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 115);
        public static String KEY_LOCALE = u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 161);
        public static String KEY_PLUGIN_ID = u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 75);
        public static String KEY_LOG_TYPE = u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 170);
        public static String KEY_USER_ID = u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 251);
        public static String KEY_USER_TAG = u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 245);
        public static String KEY_REGION_CODE = u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 252);
        public static String KEY_MODE = u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 178);
        public static String KEY_CARRIER = u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 249);
        public static String KEY_DEBUG = u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 160);
        public static String KEY_CONFIG_VERSION = u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 40);
        public static String KEY_SERIAL = u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 213);
        public static String KEY_IS_AD = u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 254);
        public static String KEY_IS_INTERNAL = u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 238);
        public static String KEY_EXTRA = u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 62);
        public static String KEY_EXTRA_INFO = u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 247);
    }

    /**
     * Fluent builder for EventData: each setter returns the builder, and unset fields keep the
     * defaults below (null strings, type 0, zero times, null payload).
     */
    public static class EventDataBuilder {
        private long createTime;
        private JSONObject payload;
        private long timestamp;
        private String eventName = null;
        private String appId = null;
        private String packageName = null;
        private int type = 0;

        // Static accessors used by the EventData constructor
        public static long getTimestamp(EventDataBuilder builder) {
            return builder.timestamp;
        }

        public static String getEventName(EventDataBuilder builder) {
            return builder.eventName;
        }

        public static String getAppId(EventDataBuilder builder) {
            return builder.appId;
        }

        public static String getPackageName(EventDataBuilder builder) {
            return builder.packageName;
        }

        public static int getType(EventDataBuilder builder) {
            return builder.type;
        }

        public static JSONObject getPayload(EventDataBuilder builder) {
            return builder.payload;
        }

        public static long getCreateTime(EventDataBuilder builder) {
            return builder.createTime;
        }

        public EventDataBuilder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public EventDataBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public EventDataBuilder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public EventDataBuilder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public EventDataBuilder setCreateTime(long createTime) {
            this.createTime = createTime;
            return this;
        }

        public EventDataBuilder setType(int type) {
            this.type = type;
            return this;
        }

        public EventDataBuilder setPayload(JSONObject payload) {
            this.payload = payload;
            return this;
        }

        /**
         * Each call makes a new EventData from the builder's current values, so the builder can be
         * reused.
         */
        public EventData build() {
            return new EventData(this);
        }
    }
}
