/*
 * Sends HTTP requests and checks whether a URL answers, using a fresh HttpURLConnection for every
 * request or redirect hop, with fixed timeouts, and closing the last one in a finally block.
 * postForm and the parameterised get overloads go through doRequest. doRequest turns the map into
 * a query with buildQuery, and buildQuery can append a signature that signParams computes over the
 * sorted map. postBytes sends a raw body with its own set of headers, and isUrlReachable follows
 * redirects by hand. The only shared state is static strings decoded at class load plus the
 * timeout and redirect limits.
 */
package com.xiaomi.onetrack.network;

import android.text.TextUtils;

import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.crypto.DigestUtils;
import com.xiaomi.onetrack.crypto.UploadKeyManager;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import u6b1au77d8u77d8u8070u8975.u6b1au8975u77d8u6b1au77d8.u6b1au8975u77d8u6b1au77d8.u8975u6b1au8070u8975u6b1a.u8975u6b1au8070u8975u6b1a.u6b1au8975u77d8u6b1au77d8_2;
import u6b1au77d8u77d8u8070u8975.u6b1au8975u77d8u6b1au77d8.u6b1au8975u77d8u6b1au77d8.u8975u6b1au8070u8975u6b1a.u8975u6b1au8070u8975u6b1a.u8975u6b1au8070u8975u6b1a;

public class HttpHelper {
    /**
     * Decoded once when the class loads; unlike the other constants it is not final.
     */
    private static String LOG_TAG = u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 74);
    private static final String ENCODED_TEXT_23 = u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 23);
    private static final String ENCODED_TEXT_223 = u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 223);
    private static final String ENCODED_TEXT_221 = u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 221);
    private static final String CLIENT_ID_HEADER = u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 216);
    private static final String BODY_METHOD_NAME = u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 27);
    private static final String QUERY_CHARSET = u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 131);
    public static final String ENCODED_TEXT_26 = u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 26);
    public static final String ENCODED_TEXT_34 = u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 34);
    public static final String ENCODED_TEXT_192 = u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 192);
    public static final String BODY_METHOD = u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 27);
    public static final String ENCODED_TEXT_25 = u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 25);
    /**
     * Caps manual redirect hops in isUrlReachable: the original URL plus three redirects means
     * four connections, and a fifth attempt is replaced by returning true.
     */
    private static final int MAX_REDIRECTS = 3;
    /**
     * Both timeouts are in milliseconds (15 s read, 10 s connect) and are applied to every
     * connection this class opens.
     */
    public static final int READ_TIMEOUT = 15000;
    public static final int CONNECT_TIMEOUT = 10000;

    /**
     * Only static methods exist, so the private constructor keeps the class from being
     * instantiated.
     */
    private HttpHelper() {
    }

    /**
     * Returns the response body as a string, or null when connecting, writing or reading throws an
     * IOException, which is logged instead of propagated; a null bytes array fails with a
     * NullPointerException in the first log line, before any connection exists.
     */
    public static String postBytes(String url, byte[] bytes) throws IOException {
        Logger2.debug(LOG_TAG, u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 153) + url + u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 39) + bytes.length);

        HttpURLConnection connection = null;
        String result = null;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            int responseCode;
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setDoOutput(true);
            connection.setRequestMethod(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 226));
            connection.setRequestProperty(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 100), u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 246));

            // Uses index 1 of the upload key array, so that array must have at least two entries;
            // an ArrayIndexOutOfBoundsException is not caught here and escapes after the finally
            // cleanup.
            String appKey = UploadKeyManager.getInstance().getUploadKeys()[1];
            connection.setRequestProperty(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 239), appKey);

            // The header value is the current epoch time in milliseconds, taken per request.
            connection.setRequestProperty(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 13), Long.toString(System.currentTimeMillis()));
            connection.setRequestProperty(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 111), NetworkUtils.getNetType(AppContext.getContext()).toString());
            connection.setRequestProperty(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 216), AppContext.getClientId());
            connection.setRequestProperty(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 126), u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 41));

            Logger2.debug(LOG_TAG, u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 212) + appKey);

            // The body must be written before getResponseCode, because reading the status sends
            // the request; setDoOutput(true) above is what allows getOutputStream.
            outputStream = connection.getOutputStream();
            outputStream.write(bytes, 0, bytes.length);
            outputStream.flush();

            responseCode = connection.getResponseCode();
            // HttpURLConnection throws an IOException here for error statuses (400 and up), so
            // those responses end in the catch block with a null result.
            inputStream = connection.getInputStream();
            byte[] data = IoUtils.readBytes(inputStream);

            Logger2.debug(LOG_TAG, String.format(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 203), url, responseCode));
            result = new String(data, u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 143));
        } catch (IOException e) {
            Logger2.error(LOG_TAG, String.format(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 245), url, e.getMessage()));
        } finally {
            // Cleanup runs on success and failure alike: the streams are closed first, then the
            // connection is disconnected.
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(outputStream);
            IoUtils.disconnectQuietly(connection);
        }
        return result;
    }

    /**
     * Convenience overload that always requests a signed parameter string.
     */
    public static String postForm(String url, Map<String, String> requestParams) throws IOException {
        return postForm(url, requestParams, true);
    }

    /**
     * doRequest catches every exception itself, so despite the throws clause a failure reaches the
     * caller as a null return.
     */
    public static String postForm(String url, Map<String, String> requestParams, boolean needSign) throws IOException {
        return doRequest(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 99), url, requestParams, needSign);
    }

    /**
     * Returns false only for a final 5xx status, for a ProtocolException without the expected
     * marker text, or for any other exception; an empty URL, 1xx, 2xx and 4xx statuses, and
     * running out of redirect hops all return true.
     */
    public static boolean isUrlReachable(String url) {
        if (TextUtils.isEmpty(url)) {
            Logger2.debug(LOG_TAG, u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 2));
            return true;
        }
        int redirectCount = 0;
        int code = 0;
        HttpURLConnection connection = null;
        String detectUrl = url;
        try {
            // redirects are followed by hand, at most MAX_REDIRECTS times
            while (true) {
                if (redirectCount >= MAX_REDIRECTS) {
                    Logger2.debug(LOG_TAG, u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 115));
                    return true;
                }
                // code starts at 0, so the first pass requests the caller's URL; on later passes a
                // 3xx code means the previous response redirected, and the next URL is read from
                // that response's header before the variable is overwritten.
                if (code / 100 == 3) {
                    redirectCount++;
                    detectUrl = connection.getHeaderField(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 39));
                    Logger2.debug(LOG_TAG, u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 62) + detectUrl);
                }
                connection = (HttpURLConnection) new URL(detectUrl).openConnection();
                // Automatic following is disabled so that every hop goes through this loop and
                // counts toward MAX_REDIRECTS.
                connection.setInstanceFollowRedirects(false);
                connection.setRequestMethod(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 55));
                connection.setConnectTimeout(CONNECT_TIMEOUT);
                connection.setReadTimeout(READ_TIMEOUT);
                code = connection.getResponseCode();
                Logger2.debug(LOG_TAG, u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 202) + detectUrl + u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 103) + code);
                // For example, 200 or 404 returns true, 503 returns false, and 301 falls through
                // to another pass of the loop.
                if (code / 100 != 5 && code / 100 != 3) {
                    return true;
                }
                if (code / 100 != 3) {
                    return false;
                }
            }
        } catch (ProtocolException e) {
            // A ProtocolException counts as reachable only when its message is non-empty and
            // contains the decoded marker text; any other ProtocolException returns false.
            if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 58))) {
                Logger2.debug(LOG_TAG, u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 217));
                return true;
            }
            return false;
        } catch (Exception e) {
            Logger2.error(LOG_TAG, u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 2) + e.getMessage());
            return false;
        } finally {
            // Only the connection opened last is disconnected here.
            try {
                IoUtils.disconnectQuietly(connection);
            } catch (Exception e) {
                // ignored
            }
        }
    }

    /**
     * Passing a null map makes doRequest skip buildQuery, so the URL is used unchanged and nothing
     * is signed.
     */
    public static String get(String url) throws IOException {
        return get(url, null, false);
    }

    /**
     * A non-null map is encoded and, by default, signed.
     */
    public static String get(String url, Map<String, String> queryParams) throws IOException {
        return get(url, queryParams, true);
    }

    public static String get(String url, Map<String, String> queryParams, boolean needSign) throws IOException {
        return doRequest(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 53), url, queryParams, needSign);
    }

    /**
     * When method equals the first decoded constant and a query exists, the query is appended to
     * the URL after a decoded separator. When it equals the body-method constant (the same decode
     * call as BODY_METHOD) and a query exists, the query is written as a form body instead. Any
     * exception is logged and yields null.
     */
    private static String doRequest(String method, String url, Map<String, String> queryParams, boolean signMap) {
        String requestUrl = url;
        String query = null;
        HttpURLConnection connection = null;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            // A null map leaves query null, so the request gets neither a URL suffix nor a body.
            if (queryParams != null) {
                query = buildQuery(queryParams, signMap);
            }
            if (u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 231).equals(method) && query != null) {
                requestUrl = url + u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 112) + query;
            }
            connection = (HttpURLConnection) new URL(requestUrl).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            if (u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 95).equals(method)) {
                connection.setRequestMethod(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 142));
            } else if (u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 27).equals(method) && query != null) {
                connection.setRequestMethod(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 15));
                connection.setRequestProperty(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 224),
                        u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 113));
                connection.setDoOutput(true);
                // setDoOutput is set before getOutputStream, which needs it; the body bytes use
                // the decoded charset name.
                byte[] bytes = query.getBytes(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 78));
                outputStream = connection.getOutputStream();
                outputStream.write(bytes, 0, bytes.length);
                outputStream.flush();
            }
            int responseCode = connection.getResponseCode();
            inputStream = connection.getInputStream();
            byte[] data = IoUtils.readBytes(inputStream);
            // Logs the caller's url, not requestUrl, so the query and its signature never reach
            // the log.
            Logger2.debug(LOG_TAG, String.format(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 220), url, responseCode));
            return new String(data, u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 50));
        } catch (Exception e) {
            Logger2.error(LOG_TAG, u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 178), e);
        } finally {
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(outputStream);
            IoUtils.disconnectQuietly(connection);
        }
        return null;
    }

    /**
     * Joins the entries in the map's own iteration order as URL-encoded key/value pairs separated
     * by decoded separators. Empty keys are skipped and a null value is replaced by a decoded
     * default. When signMap is set, a signature pair computed by signParams over the whole map is
     * appended. Because signParams sorts the keys, the query order does not change the signature.
     */
    private static String buildQuery(Map<String, String> params, boolean signMap) {
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (TextUtils.isEmpty(entry.getKey())) {
                    continue;
                }
                // The separator goes only between pairs, so skipped empty keys never leave a
                // leading or doubled separator.
                if (query.length() > 0) {
                    query.append(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 226));
                }
                query.append(URLEncoder.encode(entry.getKey(), u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 135)));
                query.append(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 194));
                query.append(URLEncoder.encode(entry.getValue() == null ? u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 105) : entry.getValue()
                        , u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 13)));
            }
            if (signMap) {
                // The signature is computed over the raw, unencoded map, so a null value adds the
                // text null to the signed string while the query carries the decoded default.
                String mac = signParams(params);
                // With no pairs written, for example when every key is empty, the signature pair
                // starts the query with no separator in front.
                if (query.length() > 0) {
                    query.append(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 138));
                }
                query.append(URLEncoder.encode(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 212), u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 31)));
                query.append(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 240));
                query.append(URLEncoder.encode(mac, u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 131)));
            }
        } catch (UnsupportedEncodingException e) {
            Logger2.error(LOG_TAG, u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 10));
        }
        return query.toString();
    }

    /**
     * Sorts the keys in natural String order (case-sensitive, by UTF-16 code unit), skips empty
     * ones and concatenates each key with its value without delimiters. It then appends a decoded
     * suffix and returns the hex digest from DigestUtils. For example, {b=2, a=1} is digested as
     * a1b2 followed by the suffix.
     */
    public static String signParams(Map<String, String> requestParams) {
        StringBuilder paramsBuilder = new StringBuilder();
        if (requestParams != null) {
            List<String> keys = new ArrayList<>(requestParams.keySet());
            Collections.sort(keys);
            String value;
            for (String key : keys) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                value = requestParams.get(key);
                paramsBuilder.append(key).append(value);
            }
        }
        // The suffix is added even when the map is null or empty, so such a call returns the
        // digest of the suffix alone.
        paramsBuilder.append(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 75));
        return DigestUtils.digestHex(paramsBuilder.toString());
    }
}
