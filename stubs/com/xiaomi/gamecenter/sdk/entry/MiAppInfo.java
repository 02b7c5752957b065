package com.xiaomi.gamecenter.sdk.entry;

/** Stand-in for the platform SDK's app registration data (outside sign-in service). */
public class MiAppInfo {
    private String appId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
