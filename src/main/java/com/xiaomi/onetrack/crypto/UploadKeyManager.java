/*
 * Singleton that supplies a configuration of two upload values, looked up in three places in turn:
 * the in-memory cachedConfig, an RSA-encrypted copy in OneTrackPrefs, then a network request.
 * fetchConfig creates a fresh AES key, encrypts it with an embedded RSA key and posts it to the
 * config URL. The reply holds one value encrypted under that AES key and one plain value;
 * fetchConfig decrypts the first, then caches and stores both. getUploadKeys drives this chain and
 * copies the two values into a shared array.
 */
package com.xiaomi.onetrack.crypto;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.network.HttpHelper;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.StringUtils;
import com.xiaomi.onetrack.util.OneTrackPrefs;
import com.xiaomi.onetrack.util.UrlProvider;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import u6b1au77d8u77d8u8070u8975.u6b1au8975u77d8u6b1au77d8.u6b1au8975u77d8u6b1au77d8.u8975u6b1au8070u8975u6b1a.u8975u6b1au8070u8975u6b1a.u6b1au8975u77d8u6b1au77d8_2;
import u6b1au77d8u77d8u8070u8975.u6b1au8975u77d8u6b1au77d8.u6b1au8975u77d8u6b1au77d8.u8975u6b1au8070u8975u6b1a.u8975u6b1au8070u8975u6b1a.u8975u6b1au8070u8975u6b1a;

public class UploadKeyManager {

    /**
     * Returned when the StringUtils.isDisabled check is true. It has no fields, so getUploadKeys
     * gets two empty strings, and it is never stored in cachedConfig, so the check is repeated on
     * every call.
     */
    public static final JSONObject EMPTY_CONFIG = new JSONObject();

    private static final String CONFIG_KEY_IDS = u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 210);
    private static final String CONFIG_KEY_ENDPOINT = u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 172);
    private static final String CONFIG_KEY_SECRET = u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 27);
    private static final String CONFIG_KEY_STORE = u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 154);

    /**
     * Null until a config is read from prefs or fetched successfully; once set, it is reused for
     * the rest of the process.
     */
    private JSONObject cachedConfig = null;

    /**
     * The same array is returned by every getUploadKeys call and overwritten each time, so a
     * caller that keeps it sees later values.
     */
    private String[] uploadKeys = new String[2];
    /**
     * Read when the singleton is created, so AppContext.init must run before the first getInstance
     * call, or this field is null.
     */
    private Context context = AppContext.getContext();

    private UploadKeyManager() {
    }

    public static UploadKeyManager getInstance() {
        return InstanceHolder.get();
    }

    private void logConfigState() {
        if (Logger2.debugEnabled) {
            // Picks one debug message when both values are non-empty and another when either one
            // is missing.
            if (!TextUtils.isEmpty(uploadKeys[0]) && !TextUtils.isEmpty(uploadKeys[1])) {
                Logger2.logDebug(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 195), u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 82));
            } else {
                Logger2.logDebug(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 109), u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 185));
            }
        }
    }

    private JSONObject loadConfig() {
        JSONObject config = cachedConfig;
        if (config == null) {
            config = readCachedConfig();
            if (config != null) {
                cachedConfig = config;
            }
        }
        // Goes to the network only when neither memory nor prefs gave a config. A stored config
        // that decrypts but lacks the values is still returned, so no fetch follows.
        return config == null ? fetchConfig() : config;
    }

    private JSONObject readCachedConfig() {
        try {
            String encryptedConfig = OneTrackPrefs.getEncryptedConfig();
            if (TextUtils.isEmpty(encryptedConfig)) {
                return null;
            }
            // A failed decrypt or invalid JSON is caught below and gives null, which makes
            // loadConfig fetch from the network.
            String decryptedJson = KeyStoreRsaUtil.decryptRsa(context, encryptedConfig);
            return new JSONObject(decryptedJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Synchronized to protect the shared array. It can also hold the lock through a network
     * request, because loadConfig may call fetchConfig on the caller's thread.
     */
    public synchronized String[] getUploadKeys() {
        JSONObject config = loadConfig();
        // optString gives "" for a missing key. config is null when a fetch fails with no earlier
        // cache, and then both values are "".
        uploadKeys[0] = config != null ? config.optString(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 214)) : "";
        uploadKeys[1] = config != null ? config.optString(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 3)) : "";
        logConfigState();
        return uploadKeys;
    }

    public JSONObject fetchConfig() {
        try {
            if (StringUtils.isDisabled(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 42))) {
                return EMPTY_CONFIG;
            }
            // A new AES key is made for every fetch. The reply's encrypted value can only be
            // decrypted with this same key, so it is kept in a local until the reply arrives.
            byte[] aesKey = AesCipherUtil.generateKeyBytes();
            byte[] keyEncryptedIds = RsaUtils.encryptWithEmbeddedKey(aesKey);
            String encodedKey = Base64Codec.encode(keyEncryptedIds);
            Map<String, String> params = new HashMap<>();
            params.put(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 104), encodedKey);
            String rawResponse = HttpHelper.postForm(UrlProvider.getInstance().getConfigUrl(), params, true);
            if (!TextUtils.isEmpty(rawResponse)) {
                JSONObject responseJson = new JSONObject(rawResponse);
                int statusCode = responseJson.optInt(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 176));
                JSONObject payload = responseJson.optJSONObject(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 150));
                // Only status 0 with a payload object counts as success; any other reply leaves
                // cachedConfig unchanged.
                if (statusCode == 0 && payload != null) {
                    String ids = payload.optString(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 219));
                    String store = payload.optString(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 29));
                    // Both values are required; if either is empty, nothing is cached or stored.
                    if (!TextUtils.isEmpty(ids) && !TextUtils.isEmpty(store)) {
                        byte[] encryptedIds = Base64Codec.decode(ids);
                        byte[] decryptedIds = AesCipherUtil.decrypt(encryptedIds, aesKey);
                        // The decrypted bytes are Base64-encoded again so they can be kept as a
                        // JSON string.
                        String deviceIdString = Base64Codec.encode(decryptedIds);
                        JSONObject configJson = new JSONObject();
                        configJson.put(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 34), deviceIdString);
                        configJson.put(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 44), store);
                        cachedConfig = configJson;
                        // The combined JSON is stored RSA-encrypted, together with the time of the
                        // fetch.
                        String encryptedConfig = KeyStoreRsaUtil.encryptRsa(context, configJson.toString());
                        OneTrackPrefs.setEncryptedConfig(encryptedConfig);
                        OneTrackPrefs.setConfigTime(System.currentTimeMillis());
                    }
                }
            }
        } catch (Exception e) {
            Logger2.logError(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 108), u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 205) + e.toString());
        }
        // Returns the field, not the local. After a failure this is the previous config, or null
        // if there was none.
        return cachedConfig;
    }

    /**
     * Holder idiom: INSTANCE is created when get first loads this class, and class loading makes
     * that creation thread-safe.
     */
    public static final class InstanceHolder {
        private static final UploadKeyManager INSTANCE = new UploadKeyManager();

        private InstanceHolder() {
        }

        public static UploadKeyManager get() {
            return INSTANCE;
        }
    }
}
