/*
 * Builds each server address from a short name, such as "key", "upload", "cloud" or "config". A
 * non-empty override under that name in the JSON passed to updateUrls comes first; otherwise the
 * name is appended to the base server.
 */
package com.xiaomi.onetrack.util;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * The server addresses. The system property "onetrack.server" names the server's base address
 * (by default this machine); the common config may override each address by its name.
 */
public class UrlProvider {
    public static final String SERVER_PROPERTY = "onetrack.server";
    private static final String DEFAULT_SERVER = "http://localhost:8080";
    private static final UrlProvider INSTANCE = new UrlProvider();
    private JSONObject overrides = new JSONObject();

    public static UrlProvider getInstance() {
        return INSTANCE;
    }

    private String url(String name) {
        String override = overrides.optString(name);
        return !TextUtils.isEmpty(override) ? override
                : System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER) + "/" + name;
    }

    public String getConfigUrl() {
        return url("key");
    }

    public String getUploadUrl() {
        return url("upload");
    }

    public String getCloudControlUrl() {
        return url("cloud");
    }

    public String getBaseUrl() {
        return url("config");
    }

    /**
     * Replaces the whole override object, so any name missing from the new JSON falls back to the
     * base server.
     */
    public synchronized void updateUrls(JSONObject urls) {
        overrides = urls;
    }
}
