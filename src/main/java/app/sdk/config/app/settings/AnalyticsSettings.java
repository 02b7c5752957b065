/*
 * Keeps analytics configuration and event parameters in two in-memory maps backed by PrefsStore,
 * with JSON as the stored form: loadSettings and parseSettings fill settings and saveSettings
 * writes it back, while loadPendingParams, updateEventParams and saveEventParams do the same for
 * eventParams. A config asset named from the stored device identity is read, gunzipped and
 * AES-decrypted on request. Other helpers read single preference values with fixed defaults, build
 * session-length parameters from the server clock, and route categorized events to EventTracker
 * under derived event names.
 */
package app.sdk.config.app.settings;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.device.storage.DeviceInfo;
import com.umeng.commonsdk.UMConfigure;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

import app.common.common.base.base.StringDecoder;
import app.common.common.base.base.StringDecoder2;
import app.asset.crypto.AssetFileUtils;
import app.asset.crypto.AesUtils;
import app.asset.crypto.Logger2;
import app.asset.crypto.PrefsStore;
import app.asset.crypto.ServerClock;
import app.asset.crypto.ConfigFileName;
import app.sdk.common.common.base.LaunchTime;
import app.sdk.core.AppContext;
import app.sdk.config.app.app.Defaults;
import tracker.core.analytics.internal.event.EventTracker;
import app.sdk.config.app.state.AppState;

public class AnalyticsSettings {
    /**
     * Set on the first getInstance call and reused afterwards; it is public, so other code can
     * also replace it.
     */
    public static AnalyticsSettings instance;
    /**
     * Values come straight from org.json, so they may be strings, numbers, booleans, JSONObject or
     * JSONArray.
     */
    public HashMap<String, Object> settings = new HashMap<>();
    public HashMap<String, Object> eventParams = new HashMap<>();

    public static AnalyticsSettings getInstance() {
        if (instance == null) {
            AnalyticsSettings obj = new AnalyticsSettings();
            instance = obj;
            return obj;
        }
        return instance;
    }

    /**
     * Reads the gzip stream in 1 KB chunks until read returns -1 and returns the inflated bytes,
     * or null when decompression fails before the result is built.
     */
    public static byte[] gunzip(byte[] data) {
        ByteArrayInputStream byteIn = null;
        GZIPInputStream gzipIn = null;
        ByteArrayOutputStream byteOut = null;
        byte[] result = null;
        try {
            byteIn = new ByteArrayInputStream(data);
            gzipIn = new GZIPInputStream(byteIn);
            byte[] buf = new byte[1024];
            int offset;
            byteOut = new ByteArrayOutputStream();
            while ((offset = gzipIn.read(buf, 0, buf.length)) != -1) {
                byteOut.write(buf, 0, offset);
            }
            result = byteOut.toByteArray();
            byteOut.flush();
        } catch (Throwable ex) {
            try {
                ex.printStackTrace();
                Logger2.debug(StringDecoder2.decode(new byte[]{}, 117),
                        StringDecoder2.decode(new byte[]{}, 110) + ex);
            } catch (Throwable logError) {
                // 日志失败时仍关闭流后再抛出
                try {
                    if (byteOut != null)
                        byteOut.close();
                    if (gzipIn != null)
                        gzipIn.close();
                    if (byteIn != null)
                        byteIn.close();
                } catch (Throwable e2) {
                    e2.printStackTrace();
                    Logger2.debug(StringDecoder2.decode(new byte[]{}, 98),
                            StringDecoder2.decode(new byte[]{}, 205) + e2);
                }
                throw logError;
            }
            try {
                if (byteOut != null)
                    byteOut.close();
                if (gzipIn != null)
                    gzipIn.close();
                if (byteIn != null)
                    byteIn.close();
            } catch (Throwable e2) {
                e2.printStackTrace();
                Logger2.debug(StringDecoder.decode(new byte[]{}, 77),
                        StringDecoder.decode(new byte[]{}, 165) + e2);
            }
            return result;
        }
        // The normal path closes the three streams in reverse order of opening.
        try {
            byteOut.close();
            gzipIn.close();
            byteIn.close();
        } catch (Throwable e1) {
            e1.printStackTrace();
            Logger2.debug(StringDecoder.decode(new byte[]{}, 189),
                    StringDecoder2.decode(new byte[]{}, 35) + e1);
        }
        return result;
    }

    /**
     * 读取assets中的配置，解压并解密
     */
    public String loadDecrypted(String key) {
        // The asset path is derived from the stored device identity, so each identity maps to its
        // own config file.
        String deviceIdentity = ConfigFileName.toPath(
                DeviceInfo.getStoredIdentity());
        String tmpStr = "";
        try {
            Context context = AppContext.getInstance().getContext();
            byte[] config = readAsset(deviceIdentity, context);
            // With no asset, gunzip and decryption are skipped and the method returns an empty
            // string; any failure along the way also yields an empty string.
            if (config != null) {
                byte[] bytes = gunzip(config);
                // Decompressed bytes are decoded with the platform default charset, then handed to
                // AesUtils as Base64 ciphertext with the given key.
                String encryptedStr = new String(bytes);
                tmpStr = AesUtils.decryptBase64(encryptedStr, key);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.debugTagged(StringDecoder2.decode(new byte[]{}, 246),
                    StringDecoder2.decode(new byte[]{}, 27) + e);
        }
        return tmpStr;
    }

    public void markInitialized() {
        // Stores wall-clock milliseconds, not the server clock that buildSessionParams uses.
        AppState.getInstance().initialized =
                System.currentTimeMillis();
    }

    /**
     * 判断设备是否处于可联网的状态
     */
    public boolean isNetworkAvailable(Context context) {
        try {
            Context appContext = context.getApplicationContext();
            // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
            ConnectivityManager connectivityManager = (ConnectivityManager) appContext
                    .getSystemService(StringDecoder.decode(new byte[]{}, 188));
            // No connectivity service means offline; otherwise an active network that reports
            // itself available counts as online.
            if (connectivityManager == null) {
                return false;
            } else {
                // 获取当前活动网络的信息
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                return info != null && info.isAvailable();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 220),
                    StringDecoder2.decode(new byte[]{}, 65) + e);
        }
        // Reached only when an exception was caught, so a failure while querying reports the
        // network as available.
        return true;
    }

    public String getStoredOrDefault() {
        String stored = PrefsStore.getString(StringDecoder2.decode(new byte[]{}, 204), "");
        // An empty stored value and a missing one both fall back to Defaults.defaultValue as it is
        // at call time.
        if (TextUtils.isEmpty(stored)) {
            stored = Defaults.defaultValue;
        }
        return stored;
    }


    /**
     * 保存
     */
    public void saveSettings() {
        // An empty map writes nothing, so clearing settings never wipes the stored copy.
        if (settings != null && settings.size() > 0) {
            JSONObject json = new JSONObject(settings);
            PrefsStore.putString(StringDecoder2.decode(new byte[]{}, 80),
                    json.toString());
        }
    }

    public int getOpenCount() {
        // Defaults to 1 when nothing is stored.
        return PrefsStore.getInt(StringDecoder.decode(new byte[]{}, 137), 1);
    }

    /**
     * 保存
     */
    public void saveInt(String key, int value) {
        PrefsStore.putInt(key, value);
    }

    /**
     * 累加并保存
     */
    public synchronized int incrementInt(String key, int delta) {
        // A missing key counts as 0, e.g. incrementInt(k, 3) on an absent key stores and returns
        // 3; synchronized keeps concurrent callers of this method on one instance from losing an
        // update.
        int value = PrefsStore.getInt(key, 0);
        value += delta;
        PrefsStore.putInt(key, value);
        return value;
    }

    /**
     * 保存
     */
    public void saveEventParams() {
        // Same empty-map rule as saveSettings.
        if (eventParams != null && eventParams.size() > 0) {
            JSONObject json = new JSONObject(eventParams);
            PrefsStore.putString(StringDecoder2.decode(new byte[]{}, 145), json.toString());
        }
    }

    /**
     * 更新并保存事件参数
     */
    public void updateEventParams(Map<String, Object> map) {
        try {
            // A null or empty map leaves the current parameters and the stored copy untouched.
            if (map != null && map.size() > 0) {
                Logger2.debugTagged(StringDecoder.decode(new byte[]{}, 132),
                        StringDecoder.decode(new byte[]{}, 210) + map);
                if (eventParams != null) {
                    // Replaces rather than merges: keys absent from the new map are dropped before
                    // saving.
                    eventParams.clear();
                    eventParams.putAll(map);
                    saveEventParams();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.debugTagged(StringDecoder.decode(new byte[]{}, 50),
                    StringDecoder2.decode(new byte[]{}, 190) + e);
        }
    }

    /**
     * 获取是否启用
     */
    public boolean isEnabled() {
        boolean enabled = PrefsStore.getBoolean(StringDecoder.decode(new byte[]{}, 56), false);
        return enabled;
    }


    //读取assets中的文件内容
    public byte[] readAsset(String assetPath, Context context) {
        // Returns null for a missing asset, which loadDecrypted treats as no config.
        if (!AssetFileUtils.assetExists(assetPath, context)) {
            return null;
        }
        InputStream in = null;
        byte[] buffer = null;
        try {
            in = context.getAssets().open(assetPath);
            buffer = new byte[in.available()];
            in.read(buffer);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;
    }


    /**
     * 解析配置参数
     */
    public void parseSettings(String stream) {
        Logger2.debugTagged(StringDecoder.decode(new byte[]{}, 119),
                StringDecoder2.decode(new byte[]{}, 155) + stream);
        try {
            // Parsing happens before any key is merged, so malformed JSON leaves settings
            // unchanged and is only logged.
            if (!TextUtils.isEmpty(stream)) {
                JSONObject json = new JSONObject(stream);
                Iterator<String> iter = json.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    Object value = json.get(key);

                    // Incoming keys overwrite existing ones; keys not in the stream are kept.
                    settings.put(key, value);
                    Logger2.debugTagged(StringDecoder2.decode(new byte[]{}, 38),
                            StringDecoder.decode(new byte[]{}, 68) + key
                                    + StringDecoder.decode(new byte[]{}, 213) + value);
                }
            }
            // Runs even for an empty stream, persisting whatever settings already holds.
            saveSettings();
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.debugTagged(StringDecoder.decode(new byte[]{}, 230),
                    StringDecoder.decode(new byte[]{}, 91) + e);
        }
    }

    public byte[] compress(String str) {
        // String.getBytes uses the platform default charset, matching how loadDecrypted decodes
        // gunzipped bytes.
        byte[] bytes = str.getBytes();
        ByteArrayOutputStream out = new ByteArrayOutputStream(bytes.length);
        try {
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(str.getBytes());
            gzip.close();
            byte[] compressed = out.toByteArray();
            out.close();
            return compressed;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null only after an IOException from the gzip stream.
        return null;
    }

    public String getStoredKey() {
        String key = PrefsStore.getString(StringDecoder2.decode(new byte[]{}, 46), "");
        return key;
    }


    public void loadPendingParams() {
        try {
            // Merges into eventParams without clearing it, unlike updateEventParams.
            String json = PrefsStore.getString(StringDecoder2.decode(new byte[]{}, 239), "");
            if (!TextUtils.isEmpty(json)) {
                Logger2.debugTagged(StringDecoder.decode(new byte[]{}, 207),
                        StringDecoder.decode(new byte[]{}, 178) + json);
                JSONObject olds = new JSONObject(json);
                Iterator<String> iter = olds.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    Object value = olds.get(key);
                    eventParams.put(key, value);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.debugTagged(StringDecoder.decode(new byte[]{}, 226),
                    StringDecoder2.decode(new byte[]{}, 167) + e);
        }
    }

    /**
     * 生成时长相关参数
     */
    public HashMap<String, Object> buildSessionParams(String siteId, int inside1) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Seconds since EventTracker last recorded the app as visible, on the server clock; a
        // negative gap, such as 1_000_000 ms now against 1_005_000 ms last visible giving -5, is
        // clamped to 0.
        int outsideSeconds = (int) ((ServerClock.getInstance().getServerDate().getTime()
                - EventTracker.getInstance().lastVisibleTime) / 1000);
        if (outsideSeconds < 0) {
            outsideSeconds = 0;
        }
        params.put(StringDecoder2.decode(new byte[]{}, 89), outsideSeconds);
        int insideSeconds = inside1;
        // A caller value of 0 means compute it as server time minus launch time, e.g. 95_500 ms
        // gives 95 seconds after integer division.
        if (insideSeconds == 0) {
            long insideMillis = ServerClock.getInstance().getServerDate().getTime() - LaunchTime.getLaunchTime();
            insideSeconds = (int) (insideMillis / 1000);
        }
        // Above 40 seconds both values are capped at 40 and an extra marker entry is added, under
        // keys that differ from the uncapped branch; 40 or less is written as is.
        if (insideSeconds > 40) {
            params.put(StringDecoder2.decode(new byte[]{}, 83), 40);
            params.put(StringDecoder.decode(new byte[]{}, 111), 40);
            params.put(StringDecoder2.decode(new byte[]{}, 178), StringDecoder.decode(new byte[]{}, 29));
        } else {
            params.put(StringDecoder2.decode(new byte[]{}, 233), insideSeconds);
            params.put(StringDecoder2.decode(new byte[]{}, 128), insideSeconds);
        }
        return params;
    }

    /**
     * 获取友盟ZID，首次获取后缓存
     */
    public String getUmengId(Context context) {
        String value = PrefsStore.getString(StringDecoder2.decode(new byte[]{}, 43), "");
        try {
            // A cached value wins; otherwise UMConfigure supplies it, a non-empty result is stored
            // for next time, and an empty one returns an empty string without caching.
            if (TextUtils.isEmpty(value)) {
                value = UMConfigure.getUmengZID(context);
                if (!TextUtils.isEmpty(value)) {
                    PrefsStore.putString(StringDecoder2.decode(new byte[]{}, 84), value);
                    return value;
                } else {
                    return "";
                }
            } else {
                return value;
            }
        } catch (Throwable ex) {
            // On an exception the value read from preferences is returned, which is empty whenever
            // the fetch was attempted.
            ex.printStackTrace();
            return value;
        }
    }


    public String getBrandTag() {
        String brand = PrefsStore.getString(StringDecoder2.decode(new byte[]{}, 169), "");
        // An empty or missing stored brand falls back to DeviceInfo.processValue on each call
        // without storing the result.
        if (TextUtils.isEmpty(brand)) {
            brand = DeviceInfo.processValue(
                    StringDecoder.decode(new byte[]{}, 82), StringDecoder2.decode(new byte[]{}, 134));
        }
        return brand;
    }

    public int getSessionTimeout() {
        // A fixed default of 30 applies when no value is stored; getRefreshInterval uses 60 the
        // same way.
        int intervalSeconds =
                PrefsStore.getInt(StringDecoder2.decode(new byte[]{}, 160), 30);
        return intervalSeconds;
    }

    /**
     * 按分类上报事件
     */
    public void reportClassified(String classified, HashMap<String, String> argsMap) {
        HashMap<String, Object> reportParams = new HashMap<String, Object>();
        String classifedFlag;
        // classified and argsMap are dereferenced without checks, so neither may be null; each
        // known category maps to a flag that shapes the event names, and anything else gets an
        // empty flag and is sent under its own category name.
        if (classified.equals(StringDecoder2.decode(new byte[]{}, 212))) {
            classifedFlag = StringDecoder2.decode(new byte[]{}, 222);
        } else if (classified.equals(StringDecoder2.decode(new byte[]{}, 111))) {
            classifedFlag = StringDecoder2.decode(new byte[]{}, 4);
        } else if (classified.equals(StringDecoder2.decode(new byte[]{}, 162))) {
            classifedFlag = StringDecoder.decode(new byte[]{}, 254);
        } else if (classified.equals(StringDecoder.decode(new byte[]{}, 110))) {
            classifedFlag = StringDecoder2.decode(new byte[]{}, 68);
        } else if (classified.equals(StringDecoder.decode(new byte[]{}, 59))) {
            classifedFlag = StringDecoder.decode(new byte[]{}, 6);
        } else if (classified.equals(StringDecoder.decode(new byte[]{}, 169))) {
            classifedFlag = StringDecoder2.decode(new byte[]{}, 138);
        } else {
            classifedFlag = "";
        }
        Set<String> keys = argsMap.keySet();
        for (String key : keys) {
            // One argument key is left out of the payload; all others are copied.
            if (StringDecoder2.decode(new byte[]{}, 222).equals(key)) {
                continue;
            }
            String value = argsMap.get(key);
            // Keys containing a marker text get numeric values when the text parses, e.g. "12"
            // becomes Integer 12 while "12a" or an empty value stays as text.
            if (key.contains(StringDecoder2.decode(new byte[]{}, 91))) {
                if (!TextUtils.isEmpty(value)) {
                    try {
                        Integer intValue = Integer.valueOf(value);
                        reportParams.put(key, intValue);
                    } catch (Exception ex) {
                        reportParams.put(key, value);
                    }
                } else {
                    reportParams.put(key, value);
                }
            } else {
                reportParams.put(key, value);
            }
        }

        // Built from the site argument and the flag; a missing argument is concatenated as "null".
        String reportKey =
                StringDecoder.decode(new byte[]{}, 238) +
                        argsMap.get(StringDecoder.decode(new byte[]{}, 218)) +
                        StringDecoder.decode(new byte[]{}, 224) + classifedFlag;

        if (classifedFlag.length() > 0) {
            // Only three categories also get an event under this key, so they are submitted twice,
            // once here and once under tmpKey.
            if (classified.equals(StringDecoder.decode(new byte[]{}, 84)) ||
                    classified.equals(StringDecoder.decode(new byte[]{}, 202)) ||
                    classified.equals(StringDecoder2.decode(new byte[]{}, 210))) {
                EventTracker.getInstance().submitEvent(reportKey, reportParams);
            }
            String siteId = argsMap.get(StringDecoder.decode(new byte[]{}, 218));
            // A flag containing a certain marker replaces the site id with a fixed value in the
            // second event name.
            if (classifedFlag.contains(StringDecoder.decode(new byte[]{}, 164))) {
                siteId = StringDecoder2.decode(new byte[]{}, 74);
            }
            String tmpKey =
                    StringDecoder2.decode(new byte[]{}, 30) +
                            argsMap.get(StringDecoder.decode(new byte[]{}, 222)) +
                            StringDecoder.decode(new byte[]{}, 17) + siteId +
                            StringDecoder.decode(new byte[]{}, 127) + classifedFlag;
            EventTracker.getInstance().submitEvent(tmpKey, reportParams);
        } else {
            // Without a flag the arguments go out once, named by the raw category.
            EventTracker.getInstance().submitEvent(classified, reportParams);
        }
    }

    public int getRefreshInterval() {
        int refreshInterval =
                PrefsStore.getInt(
                        StringDecoder.decode(new byte[]{}, 3), 60);
        return refreshInterval;
    }

    /**
     * 读取
     */
    public void loadSettings() {
        try {
            // As in parseSettings, stored keys are merged over the current map, and malformed JSON
            // is logged and leaves settings as it was.
            String save = PrefsStore.getString(StringDecoder.decode(new byte[]{}, 63), "");
            if (!TextUtils.isEmpty(save)) {
                Logger2.debugTagged(StringDecoder2.decode(new byte[]{}, 144),
                        StringDecoder2.decode(new byte[]{}, 58) + save);
                JSONObject olds = new JSONObject(save);
                Iterator<String> iter = olds.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    Object value = olds.get(key);
                    settings.put(key, value);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.debugTagged(StringDecoder.decode(new byte[]{}, 129),
                    StringDecoder2.decode(new byte[]{}, 59) + e);
        }
    }
}
