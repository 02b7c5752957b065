package com.xiaomi.gamecenter.sdk.anti.bean;

/** Stand-in for the anti-addiction module's user record (outside service). */
public class UserInfo {
    public final String uid;
    public final String loginChannel;
    public final String session;
    public String verifyId;
    public boolean verified;

    public UserInfo(String uid, String loginChannel, String session) {
        this.uid = uid;
        this.loginChannel = loginChannel;
        this.session = session;
    }

    public void setVerifyId(String verifyId) {
        this.verifyId = verifyId;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }
}
