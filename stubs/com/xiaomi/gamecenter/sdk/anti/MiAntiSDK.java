package com.xiaomi.gamecenter.sdk.anti;

import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;

/** Stand-in for the platform's anti-addiction module (outside service): keeps the user and the started package. */
public class MiAntiSDK {
    public static UserInfo userInfo;
    public static String startedPackage;

    public static void setUserInfo(UserInfo info) {
        userInfo = info;
    }

    public static void start(String packageName) {
        startedPackage = packageName;
    }
}
