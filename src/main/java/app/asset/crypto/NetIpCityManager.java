/*
 * Looks up the device's IP address, city and region once through an HTTP call and caches the
 * results in PrefsStore. fetchCityInfo first reads a stored value and sends an asynchronous GET
 * only while that value is empty. The callback parses the JSON body and writes each of the three
 * fields under its own key. getApiUrl and getAppId only read stored strings.
 */
package app.asset.crypto;

import android.text.TextUtils;

import org.json.JSONObject;

import app.common.text.encoded.strings.StringDecoder;
import app.common.text.encoded.strings.TextDecoder;
import app.net.http.client.requests.HttpClient;
import app.net.http.client.requests.HttpClientManager;
import app.net.http.client.requests.HttpResponse;

public class NetIpCityManager {

    public static String TAG = "NetIpCityUtils";

    /**
     * Created on the first getInstance call and then reused.
     */
    public static NetIpCityManager instance;

    public static NetIpCityManager getInstance() {

        if (instance == null) {
            instance = new NetIpCityManager();
        }
        return instance;
    }

    /**
     * Returns "" when nothing is stored under the decoded key.
     */
    public String getApiUrl() {

        return PrefsStore.getString(StringDecoder.decode(new byte[]{}, 144), "");
    }


    public String getAppId() {

        return PrefsStore.getString(StringDecoder.decode(new byte[]{}, 22), "");
    }

    //获取IP解析城市
    public void fetchCityInfo() {

        // A non-empty stored value skips the request entirely.
        String ipInfoString = PrefsStore.getString(TextDecoder.decode(new byte[]{}, 76), "");

        if (TextUtils.isEmpty(ipInfoString)) {
            HttpClientManager httpClientManager = HttpClientManager.getInstance();
            HttpClient.ResponseCallback callback = new HttpClient.ResponseCallback() {
                @Override
                public void onResponse(HttpResponse response) {
                    // An empty body is logged and nothing is stored.
                    if (TextUtils.isEmpty(response.getBody())) {
                        Logger2.debugPlain(TAG, StringDecoder.decode(new byte[]{}, 146));
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.getBody());
                        // optString yields "" for a missing field, so absent fields are stored as
                        // empty strings rather than left unset.
                        String ip = jsonObject.optString(StringDecoder.decode(new byte[]{}, 35));
                        String city = jsonObject.optString(StringDecoder.decode(new byte[]{}, 75));
                        String regionName = jsonObject.optString(TextDecoder.decode(new byte[]{}, 23));

                        PrefsStore.putString(StringDecoder.decode(new byte[]{}, 14), city);
                        PrefsStore.putString(TextDecoder.decode(new byte[]{}, 138), ip);
                        PrefsStore.putString(TextDecoder.decode(new byte[]{}, 153), regionName);

                        Logger2.debug(TAG, TextDecoder.decode(new byte[]{}, 70) + city
                                + TextDecoder.decode(new byte[]{}, 78) + ip
                                + StringDecoder.decode(new byte[]{}, 218) + regionName);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger2.debug(TAG, TextDecoder.decode(new byte[]{}, 87) + e.getMessage());
                    }
                }
            };

            // Returns at once, and the callback runs when the response arrives.
            httpClientManager.getAsync(StringDecoder.decode(new byte[]{}, 171), null, callback,
                    TextDecoder.decode(new byte[]{}, 33));
        }
    }

}
