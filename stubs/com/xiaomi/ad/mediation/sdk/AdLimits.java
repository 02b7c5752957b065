package com.xiaomi.ad.mediation.sdk;

/** Stand-in for the ad SDK's limits (outside ad SDK): a time unit in milliseconds and a count. */
public class AdLimits {
    public static final int TIME_UNIT = 60 * 1000;
    public static final int MAX_COUNT = 3;
}
