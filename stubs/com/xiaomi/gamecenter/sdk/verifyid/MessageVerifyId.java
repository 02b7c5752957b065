package com.xiaomi.gamecenter.sdk.verifyid;

import org.json.JSONObject;

/** Stand-in for the platform's real-name status answer (outside game server protocol). */
public class MessageVerifyId {
    private final JSONObject json;

    public MessageVerifyId(JSONObject json) {
        this.json = json;
    }

    public int getErrCode() {
        return json.optInt("errCode", -1);
    }

    public boolean isVerified() {
        return json.optBoolean("verified");
    }

    public String getVerifyId() {
        return json.optString("verifyId");
    }
}
