package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Stand-in for the platform's real-name status request (outside game server). It posts the
 * account to the server that the setting "mi.verify.url" names and returns the body, or null
 * when no server is set or the request fails.
 */
public class MessageRequestNewVerifyId {
    private final String form;

    public MessageRequestNewVerifyId(Context context, Object accountType, String appId, Object uid, String session,
            Object loginChannel) {
        form = "accountType=" + enc(accountType) + "&appId=" + enc(appId) + "&uid=" + enc(uid) + "&session="
                + enc(session) + "&loginChannel=" + enc(loginChannel);
    }

    private static String enc(Object value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    public String execute() {
        String url = System.getProperty("mi.verify.url");
        if (url == null) {
            return null;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
                return body.toString("UTF-8");
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
