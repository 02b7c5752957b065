package com.xiaomi.gamecenter.sdk;

/** Stand-in for the platform SDK's device facts (outside SDK): values that the host fills in. */
public class DeviceInfo {
    public static String imeiMd5;
    public static String imeiSha1;
    public static String imeiSha2;
    public static String ua;
    public static String oaid;
    public static String network;
}
